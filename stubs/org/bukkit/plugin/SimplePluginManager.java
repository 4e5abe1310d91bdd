// Stand-in for the Bukkit server API, not the real one: only the members that the plug-in calls.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEvent;

/**
 * Runs handlers in priority order, choosing them by isInstance on their first parameter. An
 * exception in a handler stops the event as an IllegalStateException; Bukkit instead logs it and
 * runs the remaining handlers.
 */
public class SimplePluginManager implements PluginManager {

    private record Handler(EventPriority priority, Listener listener, Method method) {
    }

    private final Map<String, Plugin> plugins = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    public void addPlugin(String name, Plugin plugin) {
        plugins.put(name, plugin);
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler eventHandler = method.getAnnotation(EventHandler.class);
            if (eventHandler != null) {
                handlers.add(new Handler(eventHandler.priority(), listener, method));
            }
        }
        // A stable sort: LOWEST first, MONITOR last, and in registration order within a priority.
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    @Override
    public void callEvent(PlayerEvent event) {
        for (Handler handler : handlers) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + handler.listener().getClass().getName(), e);
                }
            }
        }
    }
}
