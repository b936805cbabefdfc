/*
 * Builds a swipeable help walkthrough. onCreate inflates three or four page views, with the fourth
 * controlled by a boolean resource, and reverses their order for right-to-left locales. It hands
 * the views to an inner PagerAdapter and wires Next, Back and Done buttons. onPageSelected is the
 * single place where page state changes: it sets button visibility for the first, last or middle
 * page according to text direction, records currentPage and recolors the indicator strip. The init
 * steps must run in onCreate's order, because restorePage reads the pager, the page list, the
 * buttons and the indicators. The selected position survives recreation, and screens that are
 * neither large nor xlarge are locked to portrait.
 */
package com.zensatro.textpanel.quickstart;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensatro.textpanel.R;
import com.zensatro.textpanel.language.LanguageController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HelpActivity extends Activity implements ViewPager.OnPageChangeListener,
    View.OnClickListener
{
  private ViewPager viewPager;
  /**
   * Holds the page views in display order, already reversed for right-to-left, so a pager position
   * indexes this list directly.
   */
  private List<View> pages;
  private Button nextButton;
  private Button backButton;
  private Button doneButton;
  private View separator;
  /**
   * Computed once from the default locale in onCreate, and read by page ordering, button
   * visibility and button stepping.
   */
  private boolean rtl;
  /**
   * Holds the indicator views in layout order, with three or four entries matching the page count
   * chosen by the same boolean resource.
   */
  private List<View> indicators = new ArrayList<View>();
  /**
   * Holds the last pager position passed to onPageSelected, which is also the value saved in
   * onSaveInstanceState.
   */
  private int currentPage = 0;

  @SuppressWarnings("deprecation")
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.vo_tp_help);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    {
      ActionBar ab = getActionBar();
      if (ab != null)
      {
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(R.string.vo_tp_help_actionbar_title);
      }
    }

    // Must be set before initPages and restorePage, since both branch on it.
    rtl = LanguageController.isRightToLeft(Locale.getDefault());
    // Must run before restorePage, because restorePage calls onPageSelected, which colors
    // indicators by index. Its own updateIndicators call marks position 0 before the pager exists.
    initIndicators();
    initPages();
    initViewPager();
    initButtons();
    restorePage(savedInstanceState);
  }

  private void initIndicators() {
    indicators.add(findViewById(R.id.vo_tp_help_page_indicator1));
    indicators.add(findViewById(R.id.vo_tp_help_page_indicator2));
    indicators.add(findViewById(R.id.vo_tp_page_help_indicator3));
    if (getResources().getBoolean(R.bool.vo_tp_help_ending_by_join_gplus)) {
      findViewById(R.id.vo_tp_help_page_indicator4).setVisibility(View.VISIBLE);
      indicators.add(findViewById(R.id.vo_tp_help_page_indicator4));
    }
    // At this point currentPage is still 0, so the first indicator starts out highlighted.
    updateIndicators();
  }

  private void initPages() {
    pages = new ArrayList<View>();
    pages.add(createWelcomePage());
    pages.add(createOverviewPage());
    pages.add(createGesturesPage());
    if (getResources().getBoolean(R.bool.vo_tp_help_ending_by_join_gplus)) {
      pages.add(createEndPage());
    }
    // Reverses the list so the welcome page sits at the right end. For example, [welcome,
    // overview, gestures, end] becomes [end, gestures, overview, welcome], and swiping right then
    // moves forward through the help.
    if (rtl) {
      List<View> reversedList = new ArrayList<View>();
      for (int i = pages.size() - 1; i >= 0; i -- ) {
        reversedList.add(pages.get(i));
      }
      pages = new ArrayList<View>(reversedList);
    }
  }

  private void initViewPager() {
    viewPager = (ViewPager) findViewById(R.id.vo_tp_view_pager);
    viewPager.setAdapter(new HelpPagerAdapter());
    viewPager.setOnPageChangeListener(this);
    // With the following line, every page is created when the viewPager is created
    viewPager.setOffscreenPageLimit(pages.size());
  }

  private void initButtons() {
    nextButton = (Button) findViewById(R.id.vo_tp_help_next_btn);
    nextButton.setOnClickListener(this);
    backButton = (Button) findViewById(R.id.vo_tp_help_back_btn);
    backButton.setOnClickListener(this);
    doneButton = (Button) findViewById(R.id.vo_tp_help_done_btn);
    doneButton.setOnClickListener(this);
    separator = findViewById(R.id.vo_tp_help_sep);
  }

  private void restorePage(Bundle savedInstanceState) {
    // The saved value is a pager position rather than a logical page number, so restoring it
    // directly returns to the same view in either direction.
    if (savedInstanceState != null && savedInstanceState.containsKey("indicator index")) {
      setPage(savedInstanceState.getInt("indicator index"));
    }
    else {
      // With right-to-left ordering the welcome page is the last item, so a fresh start jumps
      // there. With 3 pages that is position 2.
      if (rtl) {
        setPage(pages.size() - 1);
      }
      else {
        setPage(0);
      }
    }
    // ViewPager reports no selection for the page it already shows, so the buttons are set here.
    onPageSelected(viewPager.getCurrentItem());
    lockOrientation();
  }

  /**
   * Masks the size bits out of screenLayout and accepts only the LARGE or XLARGE buckets. NORMAL
   * and SMALL both return false.
   */
  private boolean isLargeScreen(Context context) {
    boolean xlarge =
        ((context.getResources().getConfiguration().screenLayout &
            Configuration.SCREENLAYOUT_SIZE_MASK) ==
            Configuration.SCREENLAYOUT_SIZE_XLARGE);
    boolean large =
        ((context.getResources().getConfiguration().screenLayout &
            Configuration.SCREENLAYOUT_SIZE_MASK) ==
            Configuration.SCREENLAYOUT_SIZE_LARGE);

    return xlarge || large;
  }

  /**
   * Reapplied from onConfigurationChanged so portrait stays requested after any configuration
   * change delivered to this activity.
   */
  protected void lockOrientation()
  {
    if (!isLargeScreen(this))
    {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    lockOrientation();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    outState.putInt("indicator index", currentPage);
  }

  private void setPage(int index) {
    // Positions outside 0..count-1 are left to ViewPager, which clamps them.
    viewPager.setCurrentItem(index);
  }

  private void updateIndicators() {
    int indicatorCheckedColor =
        getResources().getColor(R.color.vo_tp_help_page_indicator_selected_color);
    int indicatorUnCheckedColor =
        getResources().getColor(R.color.vo_tp_help_page_indicator_unselected_color);

    for (View indicator : indicators) {
      indicator.setBackgroundColor(indicatorUnCheckedColor);
    }
    // Uses currentPage, the pager position, directly as the indicator index, so the list sizes
    // must match.
    indicators.get(currentPage).setBackgroundColor(indicatorCheckedColor);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
      // The Up arrow just closes the help screen, and the event is still passed to the superclass
      // afterwards.
      case android.R.id.home:
        finish();
        break;
      default:
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onPageScrollStateChanged(int state)
  {
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override public void onPageSelected(int position)
  {
    // first and last are pager positions, so in right-to-left mode the roles flip. With 3 pages,
    // position 2 holds the welcome page and shows only Next, while position 0 holds the final page
    // and shows Back and Done.
    boolean first = (position == 0);
    boolean last = (position == pages.size() - 1);
    if ((first && !rtl) || (rtl && last)) {
      separator.setVisibility(View.GONE);
      backButton.setVisibility(View.GONE);
      nextButton.setVisibility(View.VISIBLE);
      doneButton.setVisibility(View.GONE);
    }
    else if ((last && !rtl) || (rtl && first)) {
      separator.setVisibility(View.VISIBLE);
      backButton.setVisibility(View.VISIBLE);
      nextButton.setVisibility(View.GONE);
      doneButton.setVisibility(View.VISIBLE);
    }
    else {
      separator.setVisibility(View.VISIBLE);
      backButton.setVisibility(View.VISIBLE);
      nextButton.setVisibility(View.VISIBLE);
      doneButton.setVisibility(View.GONE);
    }
    // Must be updated before updateIndicators, which reads it to choose the highlighted indicator.
    currentPage = position;
    updateIndicators();
  }

  /**
   * Serves the prebuilt views from pages rather than inflating on demand, so each position always
   * returns the same View instance.
   */
  private class HelpPagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      View view = pages.get(position);
      // Adds the cached view to the pager. destroyItem detaches it again, so the same instance can
      // be re-added later without being recreated.
      container.addView(view);
      return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
      container.removeView((View) obj);
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
      // Identity comparison works because instantiateItem returns the view itself as the page key.
      return (v == obj);
    }
  }

  @Override
  public void onClick(View v)
  {
    int currentIndex = viewPager.getCurrentItem();
    // Next moves toward higher positions in left-to-right mode and toward lower positions in
    // right-to-left mode. For example, with right-to-left ordering on position 2, Next goes to 1
    // and Back goes to 3.
    int increment = rtl ? -1 : 1;
    int decrement = rtl ? 1 : -1;
    int nextPageIndex = currentIndex + increment;
    int backPageIndex = viewPager.getCurrentItem() + decrement;
    if (v.getId() == nextButton.getId()) {
      setPage(nextPageIndex);
    }
    else if (v.getId() == backButton.getId()) {
      setPage(backPageIndex);
    }
    else if (v.getId() == doneButton.getId()) {
      finish();
    }
  }

  /**
   * Fits the image to its measured width and stretches anchor views tagged "anchor_x" or
   * "anchor_y" to match. It must run after layout, since it reads measured width and getLeft or
   * getTop.
   */
  void scaleAnchors(ImageView imageView, ViewGroup imageViewGroup)
  {
    int helpImageLayoutWidth = imageView.getMeasuredWidth();
    // Example: measured width 540 with an intrinsic width of 360 gives 1.5, so an intrinsic height
    // of 200 becomes a layout height of 300.
    float scaleFactor = (float)helpImageLayoutWidth / imageView.getDrawable().getIntrinsicWidth();

    if (scaleFactor != 1f)
    {
      FrameLayout.LayoutParams layoutParams =
          (FrameLayout.LayoutParams) imageView.getLayoutParams();
      layoutParams.width = helpImageLayoutWidth;
      layoutParams.height = (int) (imageView.getDrawable().getIntrinsicHeight() * scaleFactor);
      imageView.setLayoutParams(layoutParams);

      List<View> helpImageChildren = new ArrayList<View>();
      collectViews(imageViewGroup, helpImageChildren);
      for (View view : helpImageChildren)
      {
        final boolean isHorizontal = "anchor_x".equals(view.getTag());
        final boolean isVertical = "anchor_y".equals(view.getTag());
        if (isHorizontal || isVertical)
        {
          RelativeLayout.LayoutParams laidOutView =
              (RelativeLayout.LayoutParams) view.getLayoutParams();
          if (isHorizontal)
          {
            // The compound assignment truncates back to int, so an anchor width of 40 becomes 60
            // at factor 1.5.
            laidOutView.width *= scaleFactor;
          }
          else
          {
            laidOutView.height *= scaleFactor;
          }
          view.setLayoutParams(laidOutView);
        }
      }
    }
    else {
      List<View> helpImageChildren = new ArrayList<View>();
      collectViews(imageViewGroup, helpImageChildren);
      for (View view : helpImageChildren)
      {
        final boolean isHorizontal = "anchor_x".equals(view.getTag());
        final boolean isVertical = "anchor_y".equals(view.getTag());
        if (isHorizontal || isVertical)
        {
          RelativeLayout.LayoutParams laidOutView =
              (RelativeLayout.LayoutParams) view.getLayoutParams();
          if (isHorizontal)
          {
            laidOutView.width += imageView.getLeft();
          }
          else
          {
            laidOutView.height += imageView.getTop();
          }
          view.setLayoutParams(laidOutView);
        }
      }
    }
  }

  /**
   * Walks the tree recursively, visiting children from last to first, and appends each visited
   * view to viewList.
   */
  private void collectViews(View viewGroup, List<View> viewList)
  {
    if (viewGroup instanceof ViewGroup)
    {
      ViewGroup group = (ViewGroup) viewGroup;
      for (int i = group.getChildCount() - 1; i >= 0; i--)
      {
        View child = group.getChildAt(i);
        viewList.add(viewGroup);
        collectViews(child, viewList);
      }
    }
    else
    {
      viewList.add(viewGroup);
    }
  }

  private View createWelcomePage() {
    View welcomePageView =
        getLayoutInflater().inflate(R.layout.vo_tp_help_home, null);
    // Each page builder returns the inflated view even when it is null, and the null check only
    // skips the text and image setup.
    if (welcomePageView != null)
    {
      ((TextView)welcomePageView.findViewById(R.id.vo_tp_help_welcome_title))
          .setText(getString(R.string.vo_tp_help_home_title,
              getString(R.string.vo_tp_app_name)));

      final FrameLayout helpImageLayout = (FrameLayout) welcomePageView.findViewById(R.id.vo_tp_help_image_layout);
      final ImageView helpImageView = (ImageView) welcomePageView.findViewById(R.id.vo_tp_help_welcome_image);
      ((TextView)welcomePageView.findViewById(R.id.vo_tp_help_tooltip1))
          .setText(Html.fromHtml(getString(R.string.vo_tp_help_welcome_tooltip1)));
      ((TextView)welcomePageView.findViewById(R.id.vo_tp_help_tooltip2))
          .setText(Html.fromHtml(getString(R.string.vo_tp_help_welcome_tooltip2)));
      // Posting defers the task to the UI thread's message queue, so it runs after onCreate
      // returns instead of against an unlaid-out view.
      welcomePageView.post(new ImageViewGroupTask(this, helpImageView, helpImageLayout));
    }
    return welcomePageView;
  }

  private View createOverviewPage() {
    View overviewPageView =
        getLayoutInflater().inflate(R.layout.vo_tp_help_overview, null);
    if (overviewPageView != null)
    {
      final FrameLayout helpImageLayout = (FrameLayout) overviewPageView.findViewById(R.id.vo_tp_help_image_layout);
      final ImageView helpImageView = (ImageView) overviewPageView.findViewById(R.id.vo_tp_help_overview_image);
      ((TextView)overviewPageView.findViewById(R.id.vo_tp_help_tooltip1))
          .setText(Html.fromHtml(getString(R.string.vo_tp_help_overview_tooltip1)));
      ((TextView)overviewPageView.findViewById(R.id.vo_tp_help_tooltip2))
          .setText(Html.fromHtml(getString(R.string.vo_tp_help_overview_tooltip2)));
      ((TextView)overviewPageView.findViewById(R.id.vo_tp_help_tooltip3))
          .setText(Html.fromHtml(getString(R.string.vo_tp_help_overview_tooltip3)));
      overviewPageView.post(new ImageFrameTask(this, helpImageView, helpImageLayout));
    }
    return overviewPageView;
  }

  private View createGesturesPage() {
    View gesturePageView =
        getLayoutInflater().inflate(R.layout.vo_tp_help_gestures, null);
    if (gesturePageView != null)
    {
      ((TextView) gesturePageView.findViewById(R.id.vo_tp_gesture_join_title))
          .setText
              (Html.fromHtml(getResources().getString(R.string.vo_tp_help_gesture_join)));
      ((TextView) gesturePageView.findViewById(R.id.vo_tp_gesture_split_title))
          .setText
              (Html.fromHtml(getResources().getString(R.string.vo_tp_help_gesture_split)));
      ((TextView) gesturePageView.findViewById(R.id.vo_tp_gesture_insert_title))
          .setText
              (Html.fromHtml(getResources().getString(R.string.vo_tp_help_gesture_insert)));
      ((TextView) gesturePageView.findViewById(R.id.vo_tp_gesture_overwrite_title))
          .setText
              (Html.fromHtml(getResources().getString(R.string.vo_tp_help_gesture_overwrite)));
      ((TextView) gesturePageView.findViewById(R.id.vo_tp_gesture_erase_title))
          .setText
              (Html.fromHtml(getResources().getString(R.string.vo_tp_help_gesture_erase)));
    }
    return gesturePageView;
  }

  private View createEndPage() {
    View endPageView =
        getLayoutInflater().inflate(R.layout.vo_tp_help_end, null);
    if (endPageView != null)
    {
      ((TextView)endPageView.findViewById(R.id.vo_tp_help_title))
          .setText(getString(R.string.vo_tp_help_end_title,
              getString(R.string.vo_tp_app_name_full)));
      TextView tv =
          (TextView)endPageView.findViewById(R.id.vo_tp_help_end_msg1);
      // The message is formatted with three arguments and then parsed as HTML, so link markup in
      // the string resource becomes clickable spans.
      tv.setText(Html.fromHtml(getString(R.string.vo_tp_help_end_message,
          getString(R.string.vo_tp_app_name),
          getString(R.string.vo_tp_url_google_plus),
          getString(R.string.vo_tp_google_plus_name))));
      // LinkMovementMethod is what lets taps on those spans open their links. Without it the text
      // would render but not respond to taps.
      tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
    return endPageView;
  }

}
