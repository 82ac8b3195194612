// Replaces IPickerViewData of Android-PickerView: an option that gives the text a picker column
// shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
