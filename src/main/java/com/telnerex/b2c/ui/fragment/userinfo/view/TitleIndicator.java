package com.telnerex.b2c.ui.fragment.userinfo.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnerex.b2c.AttrStyleables;
import com.telnerex.b2c.R;
import com.telnerex.b2c.util.CommonUtils;

import java.util.List;

/**
 * TitleIndicator extends from LinearLayout which displays a rectangle under the selected tab.
 */
public class TitleIndicator extends LinearLayout implements View.OnClickListener,
        View.OnFocusChangeListener {

    /**
     * onClick turns a clicked tab's view id back into its tab index by subtracting this base.
     */
    private static final int baseViewId = 0xFFFF00;

    private Paint bgPaint, indicatorPaint, dividerPaint;

    private Path indicatorPath = new Path();

    private boolean scrollFlag = false;

    private boolean changeOnClick = true;

    private int currentTab = 0;

    private int idCounter = 0;

    private int tabWidth = 0;

    private int indicatorWidth = 0;

    private int tabCount = 0;

    private int scrollOffset = 0;

    private int dividerHeight = 1;
    
    private int dividerWidth = 1;

    private boolean showDividers = false;

    private int dividerColor = 0;
    
    private int horizontalPaddingDp = 22;

    private Context context;

    private ColorStateList textColors;

    private float textSize;

    private float selectedTextSize;

    private float indicatorHeight;

    private float indicatorMargin;

    private LayoutInflater inflater;

    private ViewPager pager;

    private List<TabInfo> tabs;

    /**
     * Construct a new TitleIndicator with default styling.
     * 
     * @param context A Context to create this view in.
     */
    public TitleIndicator(Context context) {
        super(context);
        this.context = context;
        // Here 4.0f only sets the background paint's stroke; indicatorHeight and indicatorMargin
        // keep their zero defaults in this constructor.
        initPaints(4.0f, 0xFFFFC445);
    }

    /**
     * Constructs a TitleIndicator with the specified attributes.
     * 
     * @param context A Context to create the view in.
     * @param attrs A set of attributes specifying style options.
     */
    public TitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFocusable(true);
        setOnFocusChangeListener(this);
        this.context = context;

        // Attributes below are read by index into AttrStyleables.TitleIndicator, so these indexes
        // must follow that array's order.
        final TypedArray ta = context.obtainStyledAttributes(attrs,
                AttrStyleables.TitleIndicator);        

        final int color = ta.getColor(6, 0xFFFFC445);

        this.textColors = ta.getColorStateList(2);
        this.textSize = ta.getDimension(3, 0);
        // With no selected size given, selected and normal tabs share one text size.
        this.selectedTextSize = ta.getDimension(4, textSize);
        this.indicatorHeight = ta.getDimension(5, 4.0f);
        this.indicatorMargin = ta.getDimension(7, 10);
        // An indicatorWidth of 0 makes onDraw use the fixed horizontal padding instead of centring
        // a fixed width.
        this.indicatorWidth = (int) ta.getDimension(8, 0);
        this.dividerHeight = (int) ta.getDimension(9, 1);
        this.dividerWidth = (int) ta.getDimension(10, 1);
        this.showDividers = ta.getBoolean(11, false);
        this.dividerColor = ta.getColor(12, 0xFFFFC445);
        // This must run after dividerColor is read, because initPaints copies the field's current
        // value into dividerPaint.
        initPaints(indicatorHeight, color);

        // The TypedArray cannot be read after recycle, so every attribute is read above this line.
        ta.recycle();
    }

    /**
     * Creates the paints and the layout inflater.
     * 
     * @param indicatorHeight stroke width of the background paint
     * @param indicatorColor color of the indicator
     */
    private void initPaints(float indicatorHeight, int indicatorColor) {

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bgPaint.setStrokeWidth(indicatorHeight);
        bgPaint.setColor(indicatorColor);

        indicatorPaint = new Paint();
        indicatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        indicatorPaint.setColor(indicatorColor);

        dividerPaint = new Paint();
        dividerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        dividerPaint.setColor(dividerColor);

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A custom draw based on scrollOffset position.
     * 
     * @param canvas Canvas to draw to
     */
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        float offset = 0;

        // A nonzero tabCount is only set by setupTabs, which sets pager first, so pager is
        // non-null in this branch.
        if (tabCount != 0) {
            tabWidth = getWidth() / tabCount;
            // scrollOffset is the pager's scroll in pixels. Subtracting the current page's start
            // leaves the swipe in progress, scaled down to tab width. Example: width 900, 3 tabs,
            // margin 0, currentTab 1, scrollOffset 1350 gives offset (1350-900)/3 = 150, half of a
            // 300px tab. The division is integer division.
            offset = (scrollOffset - (currentTab * (getWidth() + pager
                    .getPageMargin()))) / tabCount;
        } else {
            // With no tabs, the whole width counts as one tab and the raw scroll offset is used.
            tabWidth = getWidth();
            offset = scrollOffset;
        }

        Path path = indicatorPath;

        path.rewind();

        float margin = 0;
        // If no width is set, or the width is not less than the tab width, a 22dp inset is used on
        // each side. Otherwise the indicator is centred. Example: tabWidth 300 and indicatorWidth
        // 100 give margin 100.
        if (indicatorWidth == 0 || (tabWidth - indicatorWidth) <= 0) {
            margin = CommonUtils.dpToPx(getContext(), horizontalPaddingDp);
        } else {
            margin = (tabWidth - indicatorWidth) / 2;
        }

        float left = currentTab * tabWidth + margin + offset;
        float right = (currentTab + 1) * tabWidth - margin + offset;
        // The filled rectangle runs from indicatorHeight+indicatorMargin above the bottom to
        // indicatorHeight above it. Its thickness is therefore indicatorMargin, and the whole
        // rectangle is moved down 1px.
        float indicatorTop = getHeight() - indicatorHeight - indicatorMargin;
        float indicatorBottom = getHeight() - indicatorHeight;

        path.moveTo(left, indicatorTop + 1);
        path.lineTo(right, indicatorTop + 1);
        path.lineTo(right, indicatorBottom + 1);
        path.lineTo(left, indicatorBottom + 1);
        path.close();

        canvas.drawPath(path, indicatorPaint);

        drawDividers(canvas);
    }

    /**
     * Draw dividers between tabs
     * 
     * @param canvas Canvas object
     */
    private void drawDividers(Canvas canvas) {
        if (showDividers) {
            // Dividers are centred on the tab boundaries, and only tabCount-1 are drawn. Example:
            // tabWidth 300, dividerWidth 2 puts the first divider at 299..301.
            float left = tabWidth - (float) dividerWidth / 2;
            float top = (getHeight() - dividerHeight) / (float) 2;
            for (int i = 0; i < tabCount - 1; i++) {
                Path path = new Path();
                path.rewind();
                float dividerLeft = left + tabWidth * i;
                float dividerRight = left + tabWidth * i + dividerWidth;
                float dividerBottom = top + dividerHeight;
                path.moveTo(dividerLeft, top + 1);
                path.lineTo(dividerRight, top + 1);
                path.lineTo(dividerRight, dividerBottom + 1);
                path.lineTo(dividerLeft, dividerBottom + 1);
                path.close();
                canvas.drawPath(path, dividerPaint);
            }
        }
    }

    private String getTabTitle(int i) {

        // This placeholder title is used when the list is null or shorter than i.
        String title = "title" + " " + i;
        if (tabs != null && tabs.size() > i) {
            title = tabs.get(i).getTitle();
        }
        return title;
    }

    private int getTabIcon(int i) {

        // 0 means no icon, and addTab skips values that are not positive.
        int icon = 0;
        if (tabs != null && tabs.size() > i) {
            icon = tabs.get(i).getIcon();
        }
        return icon;
    }

    private boolean isTipVisible(int i) {
        boolean isShow = false;

        if (tabs != null && tabs.size() > i) {
            isShow = tabs.get(i).hasTips;
        }

        return isShow;
    }

    /**
     * Set the current scroll offset and redraw the indicator.
     * 
     * @param scrollOffset Current scroll offset.
     */
    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
        invalidate();
    }

    /**
     * Select the given tab if it is not already the current one.
     * 
     * @param tab Index of selected tab
     */
    public synchronized void selectTab(int tab) {
        // selectTab does nothing for the tab that is already current, so it makes no pager call.
        if (currentTab != tab) {
            setCurrentTab(tab);
            invalidate();
        }
    }

    /**
     * Setup titles.
     * 
     * @param idx Index of the tab to select.
     * @param tabs For each tab a view with an ID of R.id.tab_title is added.
     * @param viewPager When tab is selected, its index will be passed to
     *            {@link ViewPager#setCurrentItem(int)}.
     */
    public void setupTabs(int idx, List<TabInfo> tabs, ViewPager viewPager) {

        // tabs must be non-null. pager is assigned before setCurrentTab, which calls
        // pager.setCurrentItem.
        removeAllViews();
        this.idCounter = 0;
        this.pager = viewPager;
        this.tabs = tabs;
        this.tabCount = tabs.size();

        for (int i = 0; i < tabCount; i++) {

            addTab(i, getTabTitle(i), getTabIcon(i), isTipVisible(i));
        }

        // An idx outside the new tab range is ignored and currentTab is left unchanged.
        setCurrentTab(idx);
        invalidate();
    }

    /**
     * Add tab view from specified layout to this group element
     * 
     * @param position Position of this tab
     * @param title Title of this tab
     * @param icon Top drawable of this tab, ignored if not positive
     * @param showTip Whether the tip image is shown
     */
    protected void addTab(final int position, final String title, int icon, boolean showTip) {

        View tabView = null;
        // The first two tabs use a different layout from the rest. Both layouts must contain
        // tab_title and tab_title_tips.
        if (position < 2) {
            tabView = inflater.inflate(
                    R.layout.vw_title_flow_indicator, this, false);
        } else {
            tabView = inflater.inflate(
                    R.layout.vw_title_flow_indicator_v2, this, false);
        }

        TextView tv = (TextView) tabView.findViewById(R.id.tab_title);
        ImageView tipIv = (ImageView) tabView.findViewById(R.id.tab_title_tips);

        if (textColors != null) {
            tv.setTextColor(textColors);
        }

        if (textSize > 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        tv.setText(title);

        if (icon > 0) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }

        if (showTip) {

            tipIv.setVisibility(View.VISIBLE);
        } else {
            tipIv.setVisibility(View.GONE);
        }
        tabView.setId(baseViewId + idCounter++);
        tabView.setOnClickListener(this);

        // Inflating with this as parent but not attached gives LinearLayout params, which makes
        // this cast valid.
        LinearLayout.LayoutParams llp = (LayoutParams) tabView
                .getLayoutParams();
        llp.gravity = Gravity.CENTER_VERTICAL;
        addView(tabView);
    }

    /**
     * Set the displayed page without redrawing the indicator.
     * 
     * @param position New position set by swipe.
     */
    public void setDisplayedPage(int position) {
        // This only records the index. There is no restyling, no pager call and no redraw, so
        // setScrollOffset is what repaints.
        this.currentTab = position;
    }

    /**
     * Sets if the indicator changes when a tab is clicked. Default is true.
     * 
     * @param changeOnClick True if indicator should update with a click, false
     *            if not.
     */
    public void setChangeOnClick(boolean changeOnClick) {
        this.changeOnClick = changeOnClick;
    }

    /**
     * Returns true if the indicator should be updated when a tab is selected.
     * 
     * @return True if the indicator changes on click.
     */
    public boolean getChangeOnClick() {
        return changeOnClick;
    }

    /**
     * Select the clicked tab.
     * 
     * @param v View which has been clicked.
     */
    public void onClick(View v) {
        int viewId = v.getId();
        setCurrentTab(viewId - baseViewId);
    }

    /**
     * Returns the count of tabs in this TitleIndicator.
     * 
     * @return The number of tabs in this TitleIndicator.
     */
    public int getTabCount() {
        // The count comes from the child views, not from the tabs list.
        return this.getChildCount();
    }

    public synchronized void setCurrentTab(int index) {

        // An out-of-range index is ignored, so stray ids from onClick do nothing.
        if (index < 0 || index >= getTabCount()) {
            return;
        }

        // The old tab, if it still exists, is deselected before the index moves.
        View oldCurrentView = getChildAt(currentTab);
        if (oldCurrentView != null) {
            oldCurrentView.setSelected(false);
            updateTabStyle(oldCurrentView, false);
        }

        currentTab = index;
        View newCurrentView = getChildAt(currentTab);
        newCurrentView.setSelected(true);
        updateTabStyle(newCurrentView, true);

        // 选中的tag的推荐消失
        final ImageView tipIv = (ImageView) newCurrentView.findViewById(R.id.tab_title_tips);
        tipIv.setVisibility(View.GONE);

        pager.setCurrentItem(currentTab);

        invalidate();
    }

    private void updateTabStyle(View view, boolean select) {
        final TextView tv = (TextView) view.findViewById(R.id.tab_title);
        // The text size switches between the selected and normal sizes read from attributes.
        float size = select ? selectedTextSize : textSize;
        if (size > 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        TextPaint tp = tv.getPaint();
        if (select) {
            tp.setFakeBoldText(false);
        } else {
            tp.setFakeBoldText(false);
        }
    }

    public void onFocusChange(View v, boolean hasFocus) {
        // When the indicator itself gains focus, focus is passed to the current tab's view.
        if (v == this && hasFocus && getTabCount() > 0) {
            // When indicator receives focus, also give the selected title
            // focus.
            getChildAt(currentTab).requestFocus();
            return;
        } else if (hasFocus) {
            // Another view gained focus: select the tab it belongs to.
            final int tabCount = getTabCount();
            for (int i = 0; i < tabCount; i++) {
                if (getChildAt(i) == v) {
                    setCurrentTab(i);
                    return;
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // When the layout appears with a non-first tab but no reported scroll, this seeds that
        // page's offset so onDraw computes zero drift. Example: width 900, margin 0, currentTab 2
        // gives 1800.
        if (scrollOffset == 0 && currentTab != 0) {
            scrollOffset = (getWidth() + pager.getPageMargin()) * currentTab;
        }
    }
}
