// Stand-in for Minecraft 1.20.1's GoalSelector: runs goals by priority and flags.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locks = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        this.goals.add(new Entry(priority, goal));
    }

    /**
     * Stops the running goals that can't continue; starts each idle goal whose flags are free or
     * held by an interruptible goal with a higher number (which stops) and that can be used; then
     * ticks every running goal.
     */
    public void m_25373_() {
        for (Entry entry : this.goals) {
            // No flag can be disabled here, so unlike Minecraft a running goal stops only when it
            // can't continue or a higher goal takes its flag.
            if (entry.running && !entry.goal.m_8045_()) entry.stop();
        }
        this.locks.values().removeIf(entry -> !entry.running);
        for (Entry entry : this.goals) {
            if (!entry.running && entry.goal.m_7684_().stream().allMatch(flag -> this.canTake(flag, entry)) && entry.goal.m_8036_()) {
                for (Goal.Flag flag : entry.goal.m_7684_()) {
                    Entry holder = this.locks.put(flag, entry);
                    if (holder != null) holder.stop();
                }
                entry.running = true;
                entry.goal.m_8056_();
            }
        }
        for (Entry entry : this.goals) {
            if (entry.running) entry.goal.m_8037_();
        }
    }

    private boolean canTake(Goal.Flag flag, Entry entry) {
        Entry holder = this.locks.get(flag);
        return holder == null || holder.goal.m_6767_() && entry.priority < holder.priority;
    }

    private static class Entry {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        private void stop() {
            if (this.running) {
                this.running = false;
                this.goal.m_8041_();
            }
        }
    }
}
