/*
 * Keeps tutorial steps in a list and chains them through callbacks: start(i) shows step i with a
 * callback that calls start(i + 1). Each tap on a step's layer therefore brings up the next step.
 */
package app.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows tutorial steps one after another, in the order they were added.
 */
public class TutorialSequence {

    private final List<TutorialItem> items = new ArrayList<>();

    public void add(TutorialItem item) {
        items.add(item);
    }

    /**
     * Shows the step at {@code index}; tapping it away shows the next, until none is left.
     */
    public void start(final int index) {
        // Any index at or past the end, including 0 on an empty list, shows nothing and ends the
        // chain.
        if (index < items.size()) {
            items.get(index).show(new Runnable() {
                @Override
                public void run() {
                    start(index + 1);
                }
            });
        }
    }
}
