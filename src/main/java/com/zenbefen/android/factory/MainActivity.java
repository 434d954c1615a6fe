/*
 * Builds the app's host screen in code. onCreate reads the config into Variable, then lays out a
 * full-screen fragment container with a bottom menu that has one equal-width text item per fixed
 * module. select changes which module fragment is shown: it creates the fragment by reflection the
 * first time, hides the previous one and records the index in Variable.selectedPosition. The
 * screen stays registered with EventUtil from the end of onCreate until onDestroy, so it can hide
 * the menu on the selected module's video events.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.SizeUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The launcher: loads the app config, sets Variable from the display and the config, and shows the
 * modules of Variable.initDefaultModule() in a bottom menu with the selected module's fragment
 * above it. A module's fragment is com.zenbefen.android.factory.<ui>Fragment, made by reflection
 * with its sign as argument. The menu hides while the selected module plays a video full screen.
 */
public class MainActivity extends FragmentActivity {
    /**
     * This id is given to the fragment container built in code, and every fragment transaction in
     * select targets it.
     */
    private static final int CONTAINER_ID = 0x7f0f0001;
    private final ArrayList<TextView> menuItems = new ArrayList<>();
    private ArrayList<ModuleBean> modules;
    private Fragment current;
    private LinearLayout menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A config that can't be loaded stops the app with an IllegalStateException, because the
        // Variable values, the layout and the modules below all read ConfigureUtils values.
        try {
            Variable.mCusAppList = ConfigureUtils.loadConfig(this);
        } catch (Exception e) {
            throw new IllegalStateException("assets/" + ConfigureUtils.CONFIG_FILE + " can't be read", e);
        }
        // Screen size and density are stored before the modules are built.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Variable.WIDTH = metrics.widthPixels;
        Variable.HEIGHT = metrics.heightPixels;
        Variable.DESITY = metrics.density;
        Variable.APP_NAME = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "app_name", "");
        Variable.APP_ID = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "app_id", "");
        Variable.API_KEY = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api_key", "");
        // The saved user is read back before any module fragment is made, and initSuccess is set
        // only once the modules exist.
        Util.readUserInfo();
        modules = Variable.initDefaultModule();
        Variable.initSuccess = true;

        RelativeLayout root = new RelativeLayout(this);
        root.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff"));
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        root.addView(container, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        menu = new LinearLayout(this);
        menu.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/menuBackground", "#ffffff"));
        // The menu height comes from attrs/menuHeight in dp, 50 by default, converted to pixels.
        // Because the menu is aligned to the parent's bottom and added after the container, it
        // lies over the container's lower edge.
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                SizeUtils.dp2px(ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 50)));
        menuParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(menu, menuParams);
        // There is one item for each fixed module, MODULE_FIXED in all, and each reads modules at
        // the same index. The index is copied into a final local so the click listener can use it.
        for (int i = 0; i < Variable.MODULE_FIXED; i++) {
            final int index = i;
            TextView item = Util.getNewTextView(this);
            item.setText(modules.get(i).getName());
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            // A zero width with weight 1 gives each item an equal share: with 4 items, each takes
            // a quarter of the width.
            menu.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            menuItems.add(item);
        }
        setContentView(root);
        // The first module is selected only when the menu has at least one item.
        if (!menuItems.isEmpty()) {
            select(0);
        }
        // The screen registers after the layout exists, so events can reach menu, and it
        // unregisters in onDestroy.
        EventUtil.getInstance().register(this);
    }

    /**
     * "video_play_action" of the selected module: 2 (full screen) hides the menu, 1 shows it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
        // An event counts only when it matches the current fragment's tag, which is the selected
        // module's sign. Any value other than 2 shows the menu.
        if (current != null && EventUtil.isEvent(event, current.getTag(), "video_play_action")) {
            menu.setVisibility((int) event.object == 2 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        EventUtil.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the fragment of the module at index, made on first selection and kept afterwards.
     */
    private void select(int index) {
        // The selected item takes attrs/colorScheme (default #d43c33), and every other item takes
        // one fixed color.
        int selectedColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#d43c33");
        for (int i = 0; i < menuItems.size(); i++) {
            menuItems.get(i).setTextColor(i == index ? selectedColor : 0xff666666);
        }
        ModuleBean module = modules.get(index);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fragments are looked up by module sign, so a module whose fragment was made before is
        // shown again instead of rebuilt. This relies on each module having its own sign.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(module.getSign());
        if (fragment == null) {
            try {
                // The class name is GENERAL_PACKAGE_NAME + ui + "Fragment". A missing class, or
                // one without a public no-argument constructor, ends in IllegalStateException.
                fragment = (Fragment) Class.forName(Variable.GENERAL_PACKAGE_NAME + module.getUi() + "Fragment").newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("no fragment for module " + module.getSign(), e);
            }
            Bundle arguments = new Bundle();
            arguments.putString("sign", module.getSign());
            fragment.setArguments(arguments);
            transaction.add(CONTAINER_ID, fragment, module.getSign());
        } else {
            transaction.show(fragment);
        }
        // The previous fragment is hidden, not removed, so it keeps its state. For example, going
        // from 0 to 1 adds module 1's fragment and hides module 0's, while selecting the same item
        // twice only shows it again.
        if (current != null && current != fragment) {
            transaction.hide(current);
        }
        current = fragment;
        // commitNow applies the change at once, so the fragment manager already holds the new tag
        // when the next select looks it up.
        transaction.commitNow();
        Variable.selectedPosition = index;
    }
}
