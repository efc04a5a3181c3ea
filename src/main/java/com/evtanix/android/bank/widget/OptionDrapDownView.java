/*
 * A drop-down option list: a LinearLayout whose inflated child ListView (id list) shows options
 * through an OptionAdapter that receives this view. Style resource ids are read from XML
 * attributes at construction. onFinishInflate fetches the shared preferences and wires the adapter
 * and the click listener, so most methods work only after inflation. A click records the row index
 * and, unless disableSaveSelection was called, saves it under prefKey in preferences and reads it
 * back. It then refreshes the adapter and calls the OnFinishCallback. Making the view VISIBLE
 * reloads the saved index, so setPrefKey and setListener must be called before the view is shown
 * or clicked.
 */
package com.evtanix.android.bank.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evtanix.android.bank.BankFinancingApplication;
import com.evtanix.android.bank.fragement.OnFinishCallback;
import com.evtanix.android.bankfinancing.R;

public class OptionDrapDownView extends LinearLayout implements AdapterView.OnItemClickListener
{
    private ListView listView = null;
    private OnFinishCallback listener = null;
    private String prefKey = null;
    /**
     * Stays -1 until the first load or click. loadSelection maps a missing key or a stored -1 to
     * 0, so once the view has been shown the index is at least 0 and the first option is the
     * default.
     */
    int selectedIndex = -1;
    private OptionAdapter adapter = null;

    /**
     * Drawable and color resource ids, where 0 means unset. Only the two-argument constructor
     * fills them from XML. The one-argument constructor leaves them 0 unless a use* method assigns
     * them.
     */
    int normalBackground = 0;
    int selectedBackground = 0;
    int arrowIcon = 0;
    int textColor = 0;
    int selectedTextColor = 0;

    /**
     * True by default: clicks are saved to preferences until disableSaveSelection turns this off.
     */
    private boolean saveSelection = true;
    private SharedPreferences preferences = null;

    public OptionDrapDownView(final Context context)
    {
        super(context);
    }

    public OptionDrapDownView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);

        if (null != attrs)
        {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OptionDrapDownView);
            // The numeric arguments are positions in the OptionDrapDownView styleable array.
            // Positions 0, 1, 7 and 8 fall back to built-in defaults when the attribute is absent.
            normalBackground = typedArray.getResourceId(0, R.drawable.optiondrapdown_title_bg_normal);
            selectedBackground = typedArray.getResourceId(1, R.drawable.optiondrapdown_title_bg_selected);
            textColor = typedArray.getResourceId(7, android.R.color.black);
            selectedTextColor = typedArray.getResourceId(8, android.R.color.white);

            // The arrow icon is assigned only when attribute 6 is present. Without it arrowIcon
            // stays 0, unlike the other fields, which get a default.
            if (typedArray.hasValue(6))
            {
                arrowIcon = typedArray.getResourceId(6, R.drawable.optiondrapdown_title_bg_selected);
            }
            // A TypedArray must be recycled after its last read and must not be used afterwards.
            typedArray.recycle();
        }
    }

    /**
     * A stored -1 and a missing key both end as 0. preferences is assigned in onFinishInflate, so
     * this must run after inflation.
     */
    private void loadSelection(String key)
    {
        selectedIndex = preferences.getInt(key, -1);
        if (selectedIndex == -1)
        {
            selectedIndex = 0;
        }
    }

    public final void disableSaveSelection()
    {
        this.saveSelection = false;
    }

    public final void setListener(OnFinishCallback listener)
    {
        this.listener = listener;
    }

    public final void setPrefKey(String prefKey)
    {
        this.prefKey = prefKey;
    }

    /**
     * The adapter is created in onFinishInflate, so items can be set only after the layout has
     * been inflated.
     */
    public final void setItems(String[] items)
    {
        adapter.setItems(items);
    }

    public final int getSelectedIndex()
    {
        return selectedIndex;
    }

    public final void useNormalBackground()
    {
        normalBackground = R.drawable.optiondrapdown_list_bg_normal;
    }

    public final void useSelectedBackground()
    {
        selectedBackground = R.drawable.optiondrapdown_list_bg_normal;
    }

    public final void useArrowIcon()
    {
        arrowIcon = 2130837578;
    }

    public final void useDefaultTextColor()
    {
        textColor = android.R.color.black;
    }

    public final void useDefaultSelectedTextColor()
    {
        selectedTextColor = android.R.color.black;
    }

    /**
     * Fixes the list height to the sum of its rows so the whole list shows without scrolling. For
     * example, 3 rows of 40 px with a 1 px divider give 120 + 2 = 122 px. Nothing changes when the
     * list has no adapter.
     */
    public final void adjustListHeight()
    {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null)
        {
            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++)
            {
                View listItem = listAdapter.getView(i, null, listView);
                // measure(0, 0) passes MeasureSpec.UNSPECIFIED with size 0, so each row reports
                // its natural height, unconstrained by the list's width.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            // Dividers sit only between rows, so n rows need n - 1 dividers. Math.max keeps an
            // empty adapter from giving -1.
            totalHeight += listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight;
            listView.setLayoutParams(params);
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Preferences are fetched here rather than in a constructor, so loadSelection and
        // onItemClick depend on inflation having finished.
        preferences = BankFinancingApplication.getPreferences();
        listView = (ListView) findViewById(R.id.list);
        adapter = new OptionAdapter(this, getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        selectedIndex = position;
        if (saveSelection)
        {
            // commit writes synchronously, so loadSelection reads back the same position at once.
            // A stored -1 would still be turned into 0.
            preferences.edit().putInt(prefKey, position).commit();
            loadSelection(prefKey);
        }
        adapter.notifyDataSetChanged();
        // The listener is called after the adapter refresh and without a null check, so it must be
        // set before the first click.
        listener.notifyDone();
    }

    @Override
    public void setVisibility(int visibility)
    {
        super.setVisibility(visibility);
        // Each time the view becomes visible, the highlight is re-read from prefKey, so it follows
        // whatever value was stored while the view was hidden.
        if (visibility == VISIBLE)
        {
            loadSelection(prefKey);
            adapter.notifyDataSetChanged();
        }
    }
}
