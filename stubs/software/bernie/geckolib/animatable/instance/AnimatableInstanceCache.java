// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package software.bernie.geckolib.animatable.instance;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;

/** One animation manager per animated instance, made on first use. */
public class AnimatableInstanceCache {
    private final GeoAnimatable animatable;
    private final Map<Long, AnimatableManager<?>> managers = new HashMap<>();

    public AnimatableInstanceCache(GeoAnimatable animatable) { this.animatable = animatable; }

    public AnimatableManager<?> getManagerForId(long uniqueId) {
        return managers.computeIfAbsent(uniqueId, id -> new AnimatableManager<>(animatable));
    }
}
