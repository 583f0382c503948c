/*
 * Builds a vertical LinearLayout with a header row above a ListView whose adapter draws each
 * stored String array as a row of equal-width TextViews. _initialize creates the views and must
 * come before every other call, and _addtoactivity places the whole panel at absolute coordinates.
 * Rows live in _data and are shown through RowAdapter, which reads _data and _numberofcolumns each
 * time it draws a row. Every cell, in the header or the body, raises its click event through the
 * BA given to _initialize.
 */
package de.soltadex.katastrophengenerator;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.util.ArrayList;

// The table class module: a header row over a scrolling list of rows of text cells. A tap on a cell
// raises <EventName>_CellClick(col, row) and on a header cell <EventName>_HeaderClick(col).
@SuppressWarnings("deprecation")
public class table {
    private BA ba;
    private String _eventname = "";
    private int _numberofcolumns = 0;
    private final ArrayList<String[]> _data = new ArrayList<String[]>();
    private LinearLayout _pnltable = null;
    private LinearLayout _header = null;
    private ListView _sv = null;
    public int _tablecolor = 0;

    // The callback module is the module of the BA, so the events are raised on that BA.
    public String _initialize(BA _ba, Object _callback, String _eventname, int _columns) throws Exception {
        ba = _ba;
        // Lower-cased because B4A looks up event subs by lower-case name; for example, "Table1"
        // plus "_cellclick" gives "table1_cellclick".
        this._eventname = _eventname.toLowerCase(BA.cul);
        _numberofcolumns = _columns;
        // Clears rows left from an earlier call, so a second _initialize starts with an empty
        // table.
        _data.clear();
        _pnltable = new LinearLayout(ba.context);
        _pnltable.setOrientation(LinearLayout.VERTICAL);
        _header = new LinearLayout(ba.context);
        _sv = new ListView(ba.context);
        _sv.setAdapter(new RowAdapter());
        _pnltable.addView(_header);
        _pnltable.addView(_sv);
        return "";
    }

    /**
     * True once _initialize has run, as that is the only place ba is set.
     */
    public boolean IsInitialized() {
        return ba != null;
    }

    public String _addtoactivity(ActivityWrapper _activity, int _left, int _top, int _width, int _height)
            throws Exception {
        // The activity's root view must accept AbsoluteLayout parameters; left, top, width and
        // height are in pixels.
        _activity.getObject().addView(_pnltable, new AbsoluteLayout.LayoutParams(_width, _height, _left, _top));
        return "";
    }

    private TextView _cell(String _text, final String _event, final Object... _params) {
        TextView _t = new TextView(ba.context);
        _t.setText(_text);
        // _tablecolor is read when a cell is created, so a new color reaches only cells made
        // afterwards: header cells from the next _setheader and body rows as the list redraws
        // them.
        _t.setBackgroundColor(_tablecolor);
        // Width 0 with weight 1 gives every column the same share of the row.
        _t.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        _t.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The event arguments are fixed when the cell is built: header cells pass (col),
                // and body cells pass (col, row).
                ba.raiseEvent(table.this, _eventname + _event, _params);
            }
        });
        return _t;
    }

    public String _setheader(String[] _values) throws Exception {
        _header.removeAllViews();
        // Only the first _numberofcolumns values are used: a shorter array throws
        // ArrayIndexOutOfBoundsException, and extra values are ignored.
        for (int _col = 0; _col < _numberofcolumns; _col++) {
            _header.addView(_cell(_values[_col], "_headerclick", _col));
        }
        return "";
    }

    public String _addrow(String[] _values) throws Exception {
        // The array is stored as passed, so changing it later changes the row shown at the next
        // redraw.
        _data.add(_values);
        ((BaseAdapter) _sv.getAdapter()).notifyDataSetChanged();
        return "";
    }

    // Row 0 is the first row after the header.
    public String _getvalue(int _col, int _row) throws Exception {
        // Indexes _data directly, so a row or column out of range throws rather than giving a
        // default.
        return _data.get(_row)[_col];
    }

    public int _size() throws Exception {
        return _data.size();
    }

    private class RowAdapter extends BaseAdapter {
        public int getCount() {
            return _data.size();
        }

        public Object getItem(int position) {
            return _data.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a new row view on each call and ignores convertView, so cells always carry the
         * current _tablecolor and the row's position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout _line = new LinearLayout(ba.context);
            String[] _values = _data.get(position);
            for (int _col = 0; _col < _numberofcolumns; _col++) {
                // Body cells carry both column and row position, which _cellclick receives as its
                // two arguments.
                _line.addView(_cell(_values[_col], "_cellclick", _col, position));
            }
            return _line;
        }
    }
}
