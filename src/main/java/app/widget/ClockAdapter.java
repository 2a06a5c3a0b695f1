/*
 * Supplies list rows that preview the time and date in each font of a FontList. The text is
 * formatted once in the constructor, so every row shows that same moment until a new adapter is
 * built. getView recycles rows through a ClockViewHolder kept in the view tag and gives the row at
 * selectedIndex a different background.
 */
package app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.softindy.thaiclockwidget.R;

import java.util.Calendar;
import java.util.Date;

public class ClockAdapter extends BaseAdapter {
    private Context context;
    private FontList fontList;
    /**
     * Starts at 0, so the first font is marked until setSelectedIndex is called; a new value shows
     * only when getView next draws the rows.
     */
    private int selectedIndex = 0;
    private String timeText;
    private Calendar calendar;
    private String dateText;
    private LayoutInflater inflater;
    
    public ClockAdapter(Context context, FontList fontList) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.fontList = fontList;
        
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        timeText = ClockImageGenerator.formatTime(calendar);
        dateText = ClockImageGenerator.formatDate(calendar);
    }
    
    public void setSelectedIndex(int i) {
        selectedIndex = i;
    }
    
    @Override
    public int getCount() {
        return fontList.getSize();
    }
    
    @Override
    public Object getItem(int i) {
        // The item is just the boxed position; font data is looked up by index in getView.
        return i;
    }
    
    @Override
    public long getItemId(int i) {
        return i;
    }
    
    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ClockViewHolder holder;
        // A row is inflated only when no recycled view is offered; a recycled view reuses the
        // holder from its tag, so each row view runs findViewById only once.
        if (null == convertView) {
            holder = new ClockViewHolder(this);
            convertView = inflater.inflate(R.layout.listitem, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.timeView);
            holder.dateView = (TextView) convertView.findViewById(R.id.dateView);
            convertView.setTag(holder);
        } else {
            holder = (ClockViewHolder) convertView.getTag();
        }
        
        // Both branches set a background because a recycled view may still carry the selected
        // colour from another position.
        if (selectedIndex == index) {
            convertView.setBackgroundResource(R.color.list_item_background_selected);
        } else {
            convertView.setBackgroundResource(R.drawable.list_item_background_selector);
        }
        
        FontEntry entry = fontList.getFont(index);
        holder.timeView.setTypeface(entry.loadTypeface(context));
        holder.timeView.setText(timeText);
        holder.dateView.setTypeface(entry.loadTypeface(context));
        holder.dateView.setText(dateText);
        return convertView;
    }
}
