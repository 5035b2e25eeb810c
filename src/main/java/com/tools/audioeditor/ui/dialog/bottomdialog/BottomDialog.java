/*
 * Builds its view in code: a title above a four-column grid, in a window pinned to the bottom at
 * full width. inflateMenu turns each item of a menu resource into a grid cell and reports taps as
 * Item ids. The sheet stays open after a tap until discuss() is called.
 */
package com.tools.audioeditor.ui.dialog.bottomdialog;

import android.content.Context;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.view.menu.MenuBuilder;

/** A sheet at the bottom: a title over the menu's items with their icons. */
public class BottomDialog extends AppCompatDialog {
    public interface OnItemClickListener {
        void click(Item item);
    }

    private final TextView mTitle;
    private final GridLayout mGrid;

    public BottomDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mTitle = new TextView(context));
        root.addView(mGrid = new GridLayout(context));
        mGrid.setColumnCount(4);
        mTitle.setPadding(30, 30, 30, 30);
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BottomDialog title(String title) {
        mTitle.setText(title);
        return this;
    }

    /** Only the grid (1) is offered. */
    public BottomDialog layout(int layout) {
        return this;
    }

    /** Only the vertical grid (1) is offered. */
    public BottomDialog orientation(int orientation) {
        return this;
    }

    public BottomDialog inflateMenu(int menuRes, OnItemClickListener listener) {
        Menu menu = new MenuBuilder(getContext());
        // The MenuBuilder is never shown; it is only read for titles, icons and ids. Each call
        // appends cells without clearing earlier ones.
        new MenuInflater(getContext()).inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            TextView view = new TextView(getContext());
            view.setText(menuItem.getTitle());
            view.setGravity(Gravity.CENTER);
            view.setCompoundDrawablesWithIntrinsicBounds(null, menuItem.getIcon(), null, null);
            // Only the item id is passed on, and listener must be non-null by the time a cell is
            // tapped.
            view.setOnClickListener(v -> listener.click(new Item(menuItem.getItemId())));
            // An undefined row lets cells wrap after four columns, so six items fill rows of 4 and
            // 2. Weight 1 with width 0 splits each row's width evenly.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            mGrid.addView(view, params);
        }
        return this;
    }

    public void discuss() {
        dismiss();
    }
}
