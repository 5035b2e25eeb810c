/*
 * Offers a volume-adjust call taking input path, integer volume and output path.
 */
package com.tools.audioeditor.ui.data;

import com.tools.base.lib.base.AbsRepository;

public class AuidoAdjustVolumeRepository  extends AbsRepository {


    public void adjustVolumeAudio(String input,int volume,String outPath) {
    }
}
