/*
 * Stand-in for the time-select callback of the Android-PickerView date/time picker
 * (OnTimeSelectListener), which no registry here serves. Only the member the app calls.
 */
package unnamed;

import android.view.View;

import java.util.Date;

public interface OnDateSelectListener {

    /** Called with the date the user confirmed in the picker and the view that confirmed it. */
    void onTimeSelect(Date date, View view);
}
