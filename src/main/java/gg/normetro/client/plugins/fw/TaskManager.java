/*
 * Keeps the ordered task list; each run stops at the first task that acts and records its TaskDesc
 * name, which stays unchanged when no task acts.
 */
package gg.normetro.client.plugins.fw;

import java.util.List;

public class TaskManager {
    private List<Task> tasks = List.of();
    private String currentTask;

    public void setTasks(List<Task> tasks) {
        this.tasks = List.copyOf(tasks);
    }

    /**
     * Runs the tasks in their order until one acts; that task's name becomes the current task.
     */
    public void run() {
        for (Task task : tasks) {
            if (task.run()) {
                // A task class without TaskDesc throws here, after its task has already acted.
                currentTask = task.getClass().getAnnotation(TaskDesc.class).name();
                return;
            }
        }
    }

    public String getCurrentTask() {
        return currentTask;
    }
}
