// Stand-in for the maker's yyviewsdklibrary (not available): answer of a pick-one list.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
