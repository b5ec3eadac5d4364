/*
 * Stand-in for the Android-PickerView date/time picker shown as a DialogFragment, which no registry
 * here serves. A plain DialogFragment holding Android's own DatePicker and a confirm button; only the
 * members the app calls: setOnDateSelectListener sets the select listener, reset() resets the picker
 * to today, setDate(Date) presets the date shown. show(...) and dismiss() are DialogFragment's.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment {

    public OnDateSelectListener listener;

    /** The date the picker opens on; its time of day is kept in the date handed to the listener. */
    public Date preset = new Date();

    public DatePicker picker;

    /** Sets the listener told of the confirmed date. */
    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    /** Resets the picker to today. */
    public void reset() {
        preset = new Date();
        showPreset();
    }

    /** Presets the date shown when the picker opens. */
    public void setDate(Date date) {
        preset = date;
        showPreset();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        picker = new DatePicker(inflater.getContext());
        layout.addView(picker);
        Button confirm = new Button(inflater.getContext());
        confirm.setText(android.R.string.ok);
        // Confirming only tells the listener and leaves the dialog open, and there is no cancel
        // button; Android-PickerView's picker dismisses itself after its submit button is pressed.
        // With no listener set, the click does nothing.
        confirm.setOnClickListener(v -> {
            if (listener == null) return;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(preset);
            calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            listener.onTimeSelect(calendar.getTime(), v);
        });
        layout.addView(confirm);
        showPreset();
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        picker = null;
    }

    public void showPreset() {
        if (picker == null) return;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(preset);
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
