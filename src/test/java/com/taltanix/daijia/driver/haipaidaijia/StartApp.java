package com.taltanix.daijia.driver.haipaidaijia;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (not in the default test run): the server stand-in and the app from its launcher,
 * under Robolectric. Does the steps of the "steps" property, separated by ';':
 * "id=text" types into a field (the one of that id, else the one showing that hint), "click id"
 * taps a view, "swipe id" turns a pager to its next page or scrolls a list down, "slide id" drags
 * a slider to its end, "back" presses back, "tap text" taps the view showing text on a dialog or
 * a menu, else on the screen, "loc LAT,LNG" is a fix of the phone's GPS, "time HH:MM" sets the
 * time dialog and presses its OK, "wait N" lets N minutes pass with the phone's screen off; the
 * "flag" property is the widget's flag. A view that is not shown can't be tapped: the run stops
 * and says so. Prints the screen at the start and after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        Host host = new Host();
        // The widget flag comes from the system property "flag"; it is 0 when that property is
        // unset.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("flag", Integer.getInteger("flag", 0));
        host.start(launch);
        System.out.print(host.show());
        // An empty "steps" gives one empty step, which is skipped below.
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("> " + step);
            if (step.equals("back")) {
                host.back();
            } else if (step.startsWith("click ")) {
                host.click(step.substring(6).trim());
            } else if (step.startsWith("loc ")) {
                // "loc 31.23,121.47" gives two parts; without a comma the second index throws and
                // the run stops.
                String[] place = step.substring(4).split(",");
                host.locate(Double.parseDouble(place[0].trim()), Double.parseDouble(place[1].trim()));
            } else if (step.startsWith("tap ")) {
                host.tap(step.substring(4).trim());
            } else if (step.startsWith("slide ")) {
                host.slide(step.substring(6).trim());
            } else if (step.startsWith("time ")) {
                // Passed on without trimming.
                host.time(step.substring(5));
            } else if (step.startsWith("wait ")) {
                host.waitMinutes(Integer.parseInt(step.substring(5).trim()));
            } else if (step.startsWith("swipe ")) {
                View view = host.view(step.substring(6).trim());
                if (view instanceof RecyclerView) {
                    ((RecyclerView) view).smoothScrollBy(0, 10000);
                } else {
                    // Any view that is not a list must be a pager, or the cast throws.
                    ViewPager pager = (ViewPager) view;
                    // false turns the page without animation, so settle() sees the new page.
                    pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                }
                host.settle();
            } else {
                // A step with no '=' gives -1 here, and substring then throws, so an unknown step
                // stops the run.
                int eq = step.indexOf('=');
                host.type(step.substring(0, eq).trim(), step.substring(eq + 1).trim());
            }
            System.out.print(host.show());
        }
    }
}
