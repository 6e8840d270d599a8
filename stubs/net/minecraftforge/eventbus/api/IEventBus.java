// Stand-in for Forge 47's mod event bus: hands listeners and events on to net.neoforged:bus.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.function.Consumer;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;

public interface IEventBus {
    net.neoforged.bus.api.IEventBus delegate();

    static IEventBus create() {
        net.neoforged.bus.api.IEventBus bus = BusBuilder.builder().build();
        return () -> bus;
    }

    /** The served bus reads the event type off the listener's parameter type. */
    default <T extends Event> void addListener(Consumer<T> listener) {
        delegate().addListener(listener);
    }

    /** Adds each static @SubscribeEvent method of the given class, routed by its parameter type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    default void register(Object target) {
        // Takes only a Class, while Forge's bus also takes an object and adds its non-static
        // listeners; an object here fails this cast.
        for (Method method : ((Class<?>) target).getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                delegate().addListener((Class) method.getParameterTypes()[0], event -> {
                    try {
                        method.invoke(null, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        }
    }

    default <T extends Event> T post(T event) {
        return delegate().post(event);
    }
}
