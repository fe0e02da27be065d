/*
 * Draws the flying sword as a flat sprite of the item it carries, through the vanilla thrown-item
 * renderer with its default settings.
 */
package com.NorroBex.MyEntity.entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;

/** Dessine l'epee projetee comme son objet. */
public class ThrownCrystallineSwordRenderer extends ThrownItemRenderer<ThrownCrystallineSword> {
    public ThrownCrystallineSwordRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}
