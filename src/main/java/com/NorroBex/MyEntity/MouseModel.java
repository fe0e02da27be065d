package com.NorroBex.MyEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/** Modèle GeckoLib de la souris */
public class MouseModel extends GeoModel<MouseEntity> {

    @Override
    public ResourceLocation getModelResource(MouseEntity animatable) {
        // Paths resolve under assets/norrobex_music/, so these files must exist at exactly
        // these names.
        return ResourceLocation.fromNamespaceAndPath(
                "norrobex_music", "geo/mouse.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MouseEntity animatable) {
        // The texture layout must match the UVs in mouse.geo.json.
        return ResourceLocation.fromNamespaceAndPath(
                "norrobex_music", "textures/entity/mouse.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MouseEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "norrobex_music", "animations/mouse.animation.json");
    }
}
