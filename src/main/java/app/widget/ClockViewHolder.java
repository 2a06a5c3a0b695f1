/*
 * Holds a list row's time and date views so ClockAdapter can reuse them without looking them up
 * again.
 */
package app.widget;

import android.widget.TextView;

public class ClockViewHolder {
    final ClockAdapter adapter;
    TextView timeView;
    TextView dateView;
    
    public ClockViewHolder(ClockAdapter adapter) {
        this.adapter = adapter;
    }
}
