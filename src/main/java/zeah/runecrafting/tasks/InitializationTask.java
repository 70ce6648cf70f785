package zeah.runecrafting.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

@TaskDesc(
        name = "Initialization"
)
public class InitializationTask extends Task {
    private final ZeahDialogHandler tracker;
    private static int[] intConstants;

    private boolean intEquals(int first, int second) {
        return first == second;
    }

    static {
        initIntConstants();
    }

    private static void initIntConstants() {
        intConstants = new int[3];
        intConstants[0] = -1;
        intConstants[1] = 0;
        intConstants[2] = 1;
    }

    @Inject
    public InitializationTask(ZeahDialogHandler tracker) {
        this.tracker = tracker;
    }

    /**
     * Returns true only on the call that runs process(). Any other essence count returns false and
     * leaves the handler untouched.
     */
    public boolean run() {
        // An essence count of -1 means the handler has not been set up yet
        if (this.intEquals(this.tracker.getEssenceCount(), intConstants[0])) {
            this.tracker.process();
            return intConstants[2] != 0;
        } else {
            return intConstants[1] != 0;
        }
    }
}
