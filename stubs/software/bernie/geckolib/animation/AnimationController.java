// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    private final T animatable;
    private final String name;
    private final AnimationStateHandler<T> stateHandler;
    private RawAnimation currentAnimation;

    /**
     * transitionTickTime is ignored; GeckoLib blends into a new animation over that many ticks.
     */
    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> stateHandler) {
        this.animatable = animatable;
        this.name = name;
        this.stateHandler = stateHandler;
    }

    public String getName() { return name; }
    public void setAnimation(RawAnimation animation) { this.currentAnimation = animation; }
    public RawAnimation getCurrentRawAnimation() { return currentAnimation; }

    /** Runs the handler once for this frame. */
    public PlayState process(AnimationState<T> state) {
        // Only records the handler's pick; nothing is played.
        state.setController(this);
        return stateHandler.handle(state);
    }

    @SuppressWarnings("unchecked")
    public PlayState process(boolean isMoving) {
        return process(new AnimationState<>(animatable, 0, 0, 0, isMoving));
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
