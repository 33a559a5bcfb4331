/*
 * Hosts the main screen: a bottom row of navigation tabs and a frame that shows one fragment at a
 * time. On first data init it posts a menu request, and MenuCallback then calls buildTabs with the
 * returned items (or a fixed fallback list) and picks a start tab through selectTab. Each tab sits
 * in the tabs map under its view id as a TabItem that pairs the NavigationItem view with its
 * fragment. Clicks on any tab view come back through onClick to selectTab. currentTab tracks the
 * shown tab, so a selection swaps the highlight and the fragment together.
 */
package com.syrinor.starcard.business;

import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.syrinor.starcard.R;
import com.syrinor.starcard.base.AbsBaseActivity;
import com.syrinor.starcard.base.AbsBaseFragment;
import com.syrinor.starcard.base.BaseH5Fragment;
import com.syrinor.starcard.business.loan.LoanFragment;
import com.syrinor.starcard.business.mine.MineFragment;
import com.syrinor.starcard.business.other.OtherFragment;
import com.syrinor.starcard.business.vip.VipFragment;
import com.syrinor.starcard.entities.MenuItem;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.http.HttpManager;
import com.syrinor.starcard.view.NavigationItem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends AbsBaseActivity implements View.OnClickListener {
    /**
     * Carries the view id of the tab to open, e.g. R.id.nav_tab_vip; 0 or an absent extra means no
     * preselection.
     */
    public static final String EXTRA_FRAGMENT_SELECTED = "KEY_FRAGMENT_SELECTED";

    /**
     * Keyed by tab view id; filled only by buildTabs and also read by MenuCallback to choose the
     * start tab.
     */
    SparseArray<TabItem> tabs = new SparseArray<>();

    @BindView(R.id.main_fragment_container)
    FrameLayout container;
    @BindView(R.id.main_ll_container)
    LinearLayout llMainContainer;

    @BindView(R.id.ll_navigation)
    LinearLayout llTabContainer;
    /**
     * Null until the first successful selectTab; after that it is always one of the values held in
     * tabs.
     */
    private TabItem currentTab;
    private int selectedTabId = 0;

    @Override
    protected void dataBind() {
        super.dataBind();
        selectedTabId = getIntent().getIntExtra(EXTRA_FRAGMENT_SELECTED, 0);
        // selectTab ignores ids not yet present in tabs, so this preselection only takes effect if
        // the tabs already exist when dataBind runs.
        if (selectedTabId > 0) {
            selectTab(selectedTabId);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        super.initData();
        // The menu is fetched only while no tabs exist, so a repeated initData neither rebuilds
        // the bar nor resets the chosen tab.
        if (tabs.size() == 0) {
            loadMenu();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this screen directly; exit is handed to the application object's
        // confirm flow.
        App.getInstance().exitWithConfirm();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_tab_code:
            case R.id.nav_tab_hall:
            case R.id.nav_tab_mall:
            case R.id.nav_tab_other:
            case R.id.nav_tab_loan:
            case R.id.nav_tab_mine:
            case R.id.nav_tab_vip:
                // All seven tab ids share one path; buildTabs gives every tab view a listener and
                // a matching tabs entry together.
                selectTab(view.getId());
                break;
            default:
                break;
        }
    }


    protected void selectTab(@IdRes int tabId) {
        // TabItem does not override equals, so this is an identity check: tapping the tab already
        // shown does nothing and the same fragment is not displayed again.
        if (currentTab != null && currentTab.equals(tabs.get(tabId))) {
            return;
        }
        // Ids with no entry are ignored, for example a preselected tab that the menu did not
        // include.
        if (tabs.get(tabId) == null) return;
        // The entry was checked just above, so the old tab is deselected only when a new one is
        // really being shown.
        displayFragment(R.id.main_fragment_container, tabs.get(tabId).getFragment());
        if (currentTab != null) {
            currentTab.setActive(false);
        }
        currentTab = tabs.get(tabId);
        currentTab.setActive(true);
    }


    private void loadMenu() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appName", "starcard");
        params.put("os", "android");
        // hashCode() tags the request with this activity; the reply arrives in MenuCallback, which
        // builds the tabs and selects one.
        HttpManager.getInstance().postWithParams(hashCode(), "/public/menu/item/list", params, new MenuCallback(this, activity));
    }

    /**
     * Called from MenuCallback. It clears both the tab row and the map first, so each call fully
     * replaces the bar, and tabs appear in list order. Unknown item codes are skipped. A repeated
     * code adds a second view with the same id and overwrites the map entry, so both views then
     * select the later fragment.
     */
    void buildTabs(List<MenuItem> list) {
        llTabContainer.removeAllViews();
        tabs.clear();
        for (MenuItem item : list) {
            NavigationItem tabItem;
            BaseH5Fragment fragment;
            // loan, mall, hall, code and other get a web fragment whose url comes from the item;
            // vip and mine use fixed fragments and ignore the item url. code and other share the
            // same icon selector.
            switch (item.getItemCode()) {
                case "loan":
                    tabItem = createTab(R.id.nav_tab_loan, R.drawable.selector_loan_image, item.getItemText());
                    llTabContainer.addView(tabItem);
                    tabItem.setOnClickListener(this);
                    fragment = new LoanFragment();
                    fragment.url = item.getItemUrl();
                    tabs.put(R.id.nav_tab_loan, new TabItem(tabItem, fragment));
                    break;
                case "vip":
                    tabItem = createTab(R.id.nav_tab_vip, R.drawable.selector_vip_image, item.getItemText());
                    llTabContainer.addView(tabItem);
                    tabItem.setOnClickListener(this);
                    tabs.put(R.id.nav_tab_vip, new TabItem(tabItem, new VipFragment()));
                    break;
                case "mall":
                    tabItem = createTab(R.id.nav_tab_mall, R.drawable.selector_mall_image, item.getItemText());
                    llTabContainer.addView(tabItem);
                    tabItem.setOnClickListener(this);
                    fragment = new OtherFragment();
                    fragment.url = item.getItemUrl();
                    tabs.put(R.id.nav_tab_mall, new TabItem(tabItem, fragment));
                    break;
                case "hall":
                    tabItem = createTab(R.id.nav_tab_hall, R.drawable.selector_recovery_image, item.getItemText());
                    llTabContainer.addView(tabItem);
                    tabItem.setOnClickListener(this);
                    fragment = new OtherFragment();
                    fragment.url = item.getItemUrl();
                    tabs.put(R.id.nav_tab_hall, new TabItem(tabItem, fragment));
                    break;
                case "code":
                    tabItem = createTab(R.id.nav_tab_code, R.drawable.selector_market_image, item.getItemText());
                    llTabContainer.addView(tabItem);
                    tabItem.setOnClickListener(this);
                    fragment = new OtherFragment();
                    fragment.url = item.getItemUrl();
                    tabs.put(R.id.nav_tab_code, new TabItem(tabItem, fragment));
                    break;
                case "other":
                    tabItem = createTab(R.id.nav_tab_other, R.drawable.selector_market_image, item.getItemText());
                    llTabContainer.addView(tabItem);
                    tabItem.setOnClickListener(this);
                    fragment = new OtherFragment();
                    fragment.url = item.getItemUrl();
                    tabs.put(R.id.nav_tab_other, new TabItem(tabItem, fragment));
                    break;
                case "mine":
                    tabItem = createTab(R.id.nav_tab_mine, R.drawable.selector_mine_image, item.getItemText());
                    llTabContainer.addView(tabItem);
                    tabItem.setOnClickListener(this);
                    tabs.put(R.id.nav_tab_mine, new TabItem(tabItem, new MineFragment()));
                    break;
            }
        }
    }

    private NavigationItem createTab(int id, int drawableId, String text) {
        NavigationItem tab = new NavigationItem(this);
        tab.setId(id);
        // Width 0 with weight 1 gives every tab an equal share of the row, e.g. three tabs take a
        // third each.
        tab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tab.setNavigationImage(drawableId);
        tab.setNavigationText(text);
        return tab;
    }

    /**
     * Pairs a tab view with the fragment it shows; buildTabs creates one instance per tab id.
     */
    class TabItem implements Serializable {
        private NavigationItem tabView;
        private AbsBaseFragment fragment;

        public TabItem(NavigationItem tabView, AbsBaseFragment fragment) {
            this.tabView = tabView;
            this.fragment = fragment;
        }

        public void setActive(boolean active) {
            // The selected state drives the tab's selector drawables, so the highlight follows
            // currentTab.
            tabView.setSelected(active);
        }

        public AbsBaseFragment getFragment() {
            return fragment;
        }
    }

}
