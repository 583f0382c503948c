// Stands in for the B4A runtime's ListViewWrapper: rows of one or two lines, each with a value.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
    private final ArrayList<Object[]> rows = new ArrayList<Object[]>();
    private SingleLineLayout singleLine;
    private TwoLinesLayout twoLines;

    // The labels of these layouts are templates: their size, colour and gravity style the rows.
    public static class SingleLineLayout {
        public final LabelWrapper Label = new LabelWrapper();
    }

    public static class TwoLinesLayout {
        public final LabelWrapper Label = new LabelWrapper();
        public final LabelWrapper SecondLabel = new LabelWrapper();
    }

    @Override
    public void innerInitialize(BA ba, String eventName, ListView view) {
        super.innerInitialize(ba, eventName, view);
        singleLine = new SingleLineLayout();
        singleLine.Label.setObject(new TextView(view.getContext()));
        twoLines = new TwoLinesLayout();
        twoLines.Label.setObject(new TextView(view.getContext()));
        twoLines.SecondLabel.setObject(new TextView(view.getContext()));
        view.setAdapter(new RowAdapter());
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ListViewWrapper.this.ba.raiseEvent(getObject(), ListViewWrapper.this.eventName + "_itemclick",
                        position, rows.get(position)[2]);
            }
        });
        view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                ListViewWrapper.this.ba.raiseEvent(getObject(), ListViewWrapper.this.eventName + "_itemlongclick",
                        position, rows.get(position)[2]);
                return true;
            }
        });
    }

    public SingleLineLayout getSingleLineLayout() {
        return singleLine;
    }

    public TwoLinesLayout getTwoLinesLayout() {
        return twoLines;
    }

    public void AddSingleLine2(CharSequence text, Object value) {
        add(new Object[]{text, null, value});
    }

    public void AddTwoLines2(CharSequence text1, CharSequence text2, Object value) {
        add(new Object[]{text1, text2, value});
    }

    private void add(Object[] row) {
        rows.add(row);
        ((BaseAdapter) getObject().getAdapter()).notifyDataSetChanged();
    }

    public void Clear() {
        rows.clear();
        ((BaseAdapter) getObject().getAdapter()).notifyDataSetChanged();
    }

    public void SetSelection(int position) {
        getObject().setSelection(position);
    }

    private class RowAdapter extends BaseAdapter {
        public int getCount() {
            return rows.size();
        }

        public Object getItem(int position) {
            return rows.get(position)[2];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Object[] row = rows.get(position);
            LinearLayout layout = new LinearLayout(parent.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            if (row[1] == null) {
                layout.addView(styled(singleLine.Label, (CharSequence) row[0]));
            } else {
                layout.addView(styled(twoLines.Label, (CharSequence) row[0]));
                layout.addView(styled(twoLines.SecondLabel, (CharSequence) row[1]));
            }
            return layout;
        }

        private TextView styled(LabelWrapper template, CharSequence text) {
            TextView t = new TextView(template.getObject().getContext());
            t.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, template.getObject().getTextSize());
            t.setTextColor(template.getObject().getTextColors());
            t.setGravity(template.getObject().getGravity());
            t.setText(text);
            return t;
        }
    }
}
