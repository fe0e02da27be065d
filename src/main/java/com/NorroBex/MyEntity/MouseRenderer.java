/*
 * Client-side renderer that draws the mouse with GeckoLib, using the geometry, texture and
 * animations that MouseModel supplies.
 */
package com.NorroBex.MyEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** Rendu GeckoLib de la souris */
public class MouseRenderer extends GeoEntityRenderer<MouseEntity> {
    public MouseRenderer(EntityRendererProvider.Context context) {
        super(context, new MouseModel());
    }
}
