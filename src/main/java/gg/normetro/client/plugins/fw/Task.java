package gg.normetro.client.plugins.fw;

/**
 * One step of a plug-in's routine. Its class carries a {@link TaskDesc} with the name shown while it acts.
 */
public abstract class Task {
    /**
     * @return true when the task acted this tick, which ends the tick's run
     */
    public abstract boolean run();
}
