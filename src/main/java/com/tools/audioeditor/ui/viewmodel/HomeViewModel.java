package com.tools.audioeditor.ui.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.tools.audioeditor.bean.FunctionBean;

import java.util.List;

public class HomeViewModel extends ViewModel {
    public void startVideoSelectActivity(Context context, int functionType) {
    }

    public List<FunctionBean> getHotFunctionList() {
        return null;
    }

    public List<FunctionBean> getCommFunctionList() {
        return null;
    }
}
