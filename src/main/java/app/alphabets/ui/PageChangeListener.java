package app.alphabets.ui;

import androidx.viewpager.widget.ViewPager;

/**
 * Page change listener without any behaviour of its own.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
}
