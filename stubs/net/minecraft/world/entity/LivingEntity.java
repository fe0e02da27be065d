// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    protected final Random random = new Random();
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    private float health;
    private DamageSource lastDamageSource;
    public boolean swinging;
    public int hurtTime;
    public float yBodyRot;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        if (supplier == null) throw new IllegalStateException("No attributes registered for entity type " + type.getDescriptionId());
        supplier.values().forEach((attribute, base) -> attributes.put(attribute, new AttributeInstance(attribute, base)));
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED);
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Entity has no attribute " + attribute.value().getDescriptionId());
        return instance.getValue();
    }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public DamageSource getLastDamageSource() { return lastDamageSource; }

    @Override public boolean isAlive() { return super.isAlive() && health > 0; }
    @Override public boolean isPickable() { return !isRemoved(); }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || !isAlive()) return false;
        lastDamageSource = source;
        hurtTime = 10;
        setHealth(health - amount);
        // Death is immediate here, while Minecraft plays a 20-tick death animation before removal
        // and also applies armor and post-hit invulnerability.
        if (health <= 0) discard();
        return true;
    }

    public boolean addEffect(MobEffectInstance effect) {
        // Any instance of the same effect is replaced outright here, while Minecraft merges the
        // two, keeping the higher amplifier or longer duration.
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }

    public Collection<MobEffectInstance> getActiveEffects() { return new ArrayList<>(activeEffects.values()); }

    public ItemStack getItemInHand(InteractionHand hand) { return hands[hand.ordinal()]; }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }

    /** Eating: each of the food's effects applies with its chance, and one item is used up. */
    public ItemStack eat(Level level, ItemStack stack, FoodProperties food) {
        if (!level.isClientSide) {
            List<FoodProperties.PossibleEffect> effects = food.effects();
            for (FoodProperties.PossibleEffect possible : effects) {
                if (random.nextFloat() < possible.probability()) addEffect(possible.effect());
            }
        }
        // The stack always shrinks here, unlike Minecraft's consume, which leaves it whole for
        // creative-mode players, and no eating sound plays.
        stack.shrink(1);
        return stack;
    }
}
