// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package software.bernie.geckolib.renderer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.model.GeoModel;

/**
 * Draws nothing, but does what a frame needs of the model: reads its geo, texture and animation
 * files, runs each animation controller once and checks the animation it asks for exists.
 */
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    protected final GeoModel<T> model;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    @Override
    public ResourceLocation getTextureLocation(T animatable) { return model.getTextureResource(animatable); }

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Reads each file from the classpath on every frame; GeckoLib loads them into a cache once
        // per resource reload.
        JsonObject geo = readJson(model.getModelResource(entity));
        if (!geo.has("minecraft:geometry")) throw new IllegalStateException("No geometry in " + model.getModelResource(entity));
        try (InputStream in = open(getTextureLocation(entity))) {
            // The texture only has to exist here: nothing is drawn.
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        JsonObject animations = readJson(model.getAnimationResource(entity)).getAsJsonObject("animations");
        // Moving is decided from horizontal velocity here, while GeckoLib derives it from the limb
        // swing amount.
        boolean moving = entity.getDeltaMovement().horizontalDistanceSqr() > 1.0E-6;
        for (AnimationController<T> controller : castControllers(entity)) {
            controller.process(moving);
            RawAnimation animation = controller.getCurrentRawAnimation();
            if (animation == null) continue;
            for (RawAnimation.Stage stage : animation.getAnimationStages()) {
                if (animations == null || !animations.has(stage.animationName())) {
                    throw new IllegalStateException("Unable to find animation: " + stage.animationName() + " in " + model.getAnimationResource(entity));
                }
                Main.report("[render] " + model.getModelResource(entity) + " with " + getTextureLocation(entity)
                        + ", controller " + controller.getName() + " plays " + stage.animationName() + (stage.loop() ? " (loop)" : ""));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Iterable<AnimationController<T>> castControllers(T entity) {
        return (Iterable<AnimationController<T>>) (Iterable<?>) entity.getAnimatableInstanceCache()
                .getManagerForId(entity.getId()).getAnimationControllers().values();
    }

    private static InputStream open(ResourceLocation location) {
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        InputStream in = GeoEntityRenderer.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new IllegalStateException("Missing resource " + location + " (" + path + ")");
        return in;
    }

    private static JsonObject readJson(ResourceLocation location) {
        try (InputStream in = open(location)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IllegalStateException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("Unreadable resource " + location + ": " + e.getMessage(), e);
        }
    }
}
