package app.ui.widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.publicstuff.palo_alto.R;

import java.util.List;

/**
 * Plain text rows for an action sheet dialog. Row positions are the list's indices, so a dialog's
 * click handler gets the index of the chosen action.
 */
public class ActionSheetAdapter extends BaseAdapter {

    public final List<String> actions;

    public ActionSheetAdapter(List<String> actions) {
        this.actions = actions;
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public Object getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled; only the text changes between actions.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.action_sheet_row, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(actions.get(position));
        return convertView;
    }
}
