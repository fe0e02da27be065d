/*
 * Declares the mod's two entity types, a mouse and a thrown crystalline sword, through one
 * deferred register, then fills in what each type needs from the mod-bus events. Attribute and
 * spawn-placement handlers cover only the mouse. Its spawn check uses Operation.OR, so it is
 * combined with any other predicate registered for the same type rather than replacing it.
 * Renderers are bound by the nested client-only subscriber.
 */
package com.NorroBex.MyEntity;

import com.NorroBex.MyEntity.entity.ThrownCrystallineSword;
import com.NorroBex.MyEntity.entity.ThrownCrystallineSwordRenderer;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Enregistre toutes les entites personnalisees :
 *   - Epee cristalline projetee
 *   - Souris
 */
@Mod.EventBusSubscriber(modid = "norrobex_music", bus = Mod.EventBusSubscriber.Bus.MOD)
public class EntityRegistry {

    /**
     * The RegistryObjects below resolve only once this register has run for entity types, so their
     * get() calls are left to the event handlers.
     */
    @SuppressWarnings("null")
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "norrobex_music");

    // ── Souris ───────────────────────────────────
    public static final RegistryObject<EntityType<MouseEntity>> MOUSE =
            ENTITIES.register("mouse", () -> EntityType.Builder.of(MouseEntity::new, MobCategory.MONSTER)
                    .sized(0.4f, 0.3f)
                    .build("mouse"));

    // ── Epee cristalline projetee ────────────────
    public static final RegistryObject<EntityType<ThrownCrystallineSword>> THROWN_SWORD =
            ENTITIES.register("thrown_sword", () -> EntityType.Builder.of(ThrownCrystallineSword::new, MobCategory.MISC)
                    .sized(0.25f, 0.25f)
                    .clientTrackingRange(4)
                    .updateInterval(10)
                    .build("thrown_sword"));

    // ── Attributes events ────────────────────────
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Only the mouse is given an attribute set here, built from its own createAttributes.
        event.put(MOUSE.get(), MouseEntity.createAttributes().build());
    }

    // ── Spawn placements ─────────────────────────
    @SubscribeEvent
    public static void registerSpawnPlacement(SpawnPlacementRegisterEvent event) {
        // Souris
        event.register(
                MOUSE.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                MouseEntity::canSpawn,
                SpawnPlacementRegisterEvent.Operation.OR
        );
    }

    // ── Renderers (client) ───────────────────────
    // A subscriber of its own, limited to the client, so a dedicated server never loads the
    // renderer classes.
    @Mod.EventBusSubscriber(modid = "norrobex_music", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientEvents {
        /**
         * Runs on the client only, after the entity types exist, so get() can be called on both
         * holders.
         */
        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(MOUSE.get(), MouseRenderer::new);
            // Each type needs a renderer bound here before its entities can be drawn on the
            // client; the constructor reference is called with the renderer context.
            event.registerEntityRenderer(THROWN_SWORD.get(), ThrownCrystallineSwordRenderer::new);
        }
    }
}
