/*
 * Posts a single event to the default EventBus when run: type 0 posts a StateEvent(true), and any
 * other type posts a new CategoryEvent.
 */
package app.events;

import org.greenrobot.eventbus.EventBus;

import events.CategoryEvent;
import events.StateEvent;

/**
 * A task that posts an event onto the event bus
 */
public final class PostEventTask implements Runnable {

    /**
     * Run keeps no state, so each shared instance can be posted any number of times.
     */
    public static final PostEventTask successInstance = new PostEventTask(0);
    public static final PostEventTask categoryInstance = new PostEventTask(1);

    public final int taskType;

    public PostEventTask(int type) {
        this.taskType = type;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0:
                EventBus.getDefault().post(new StateEvent(true));
                break;
            default:
                EventBus.getDefault().post(new CategoryEvent());
                break;
        }
    }

}
