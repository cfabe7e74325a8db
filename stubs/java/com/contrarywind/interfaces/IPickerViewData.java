// Stand-in for com.contrarywind.interfaces.IPickerViewData (Android-PickerView, not served): an
// option that tells the picker the text to show for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
