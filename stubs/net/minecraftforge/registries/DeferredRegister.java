// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Collects entries and adds them to their registry when that registry's RegisterEvent fires. */
public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean seenRegisterEvent;

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid) {
        this.registryKey = registryKey;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(key, modid);
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry.getRegistryKey(), modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        if (seenRegisterEvent) throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        RegistryObject<I> ro = new RegistryObject<>(ResourceLocation.fromNamespaceAndPath(modid, name));
        // A repeated name is not caught, since RegistryObject has no equals; Forge throws on a
        // duplicate name.
        entries.put((RegistryObject<T>) ro, supplier);
        return ro;
    }

    /**
     * No guard against a second call, unlike Forge, which throws; here a second call subscribes a
     * second dispatcher.
     */
    public void register(IEventBus bus) {
        bus.register(new EventDispatcher());
    }

    public class EventDispatcher {
        @SubscribeEvent
        public void handleEvent(RegisterEvent event) {
            if (!event.getRegistryKey().equals(registryKey)) return;
            seenRegisterEvent = true;
            MappedRegistry<T> registry = BuiltInRegistries.byKey(registryKey);
            entries.forEach((ro, supplier) -> {
                T value = supplier.get();
                registry.register(ro.getId(), value);
                ro.bind(value);
            });
        }
    }
}
