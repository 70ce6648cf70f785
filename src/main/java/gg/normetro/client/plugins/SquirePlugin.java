/*
 * Base for plug-ins run as a task list: startUp has the injector build one instance of each class
 * tasks() names, hands them in that order to the manager, and records the start time before
 * onStart. Each GameTick goes to manager.run, so ticks that arrive before startUp find an empty
 * list and do nothing.
 */
package gg.normetro.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

/**
 * A plug-in that runs as a list of tasks: each game tick the manager runs them in the order that
 * {@link #tasks()} lists them.
 */
public abstract class SquirePlugin extends Plugin {
    // Made with the plug-in, since the info box asks for it while the plug-in is still being injected
    private final TaskManager manager = new TaskManager();

    @Inject
    private Injector injector;

    /**
     * Null until startUp has run.
     */
    private Instant started;

    protected abstract Class<?>[] tasks();

    protected void onStart() {
    }

    protected void onStop() {
    }

    @Override
    public void startUp() throws Exception {
        List<Task> created = new ArrayList<>();
        for (Class<?> taskClass : tasks()) {
            // A class that does not extend Task fails this cast, so startUp throws before the
            // manager gets any task.
            created.add((Task) injector.getInstance(taskClass));
        }
        manager.setTasks(created);
        started = Instant.now();
        onStart();
    }

    @Override
    public void shutDown() throws Exception {
        onStop();
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        manager.run();
    }

    public TaskManager getManager() {
        return manager;
    }

    public Instant getStarted() {
        return started;
    }

    // No setting turns the paint off yet
    public boolean isPaintDisabled() {
        return false;
    }
}
