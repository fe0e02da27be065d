/*
 * Defines a small hostile mob that hunts players and is animated through GeckoLib.
 * createAttributes supplies its base stats, and canSpawn applies the generic mob spawn rule.
 * registerGoals sets up its AI. A single "movement" controller switches between a walk loop and an
 * idle loop, depending on whether the mob is moving. The animation cache is made once per entity
 * and handed back to GeckoLib whenever it asks.
 */
package com.NorroBex.MyEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/** Souris : petit monstre rapide et fragile, animé par GeckoLib */
public class MouseEntity extends Monster implements GeoEntity {
    /**
     * thenLoop repeats the named animation until the controller is given a different one.
     */
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.mouse.walk");
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.mouse.idle");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public MouseEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * Health 4, speed 0.35 and damage 1; every other monster attribute keeps the value from
     * createMonsterAttributes.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 4.0)
                .add(Attributes.MOVEMENT_SPEED, 0.35)
                .add(Attributes.ATTACK_DAMAGE, 1.0);
    }

    public static boolean canSpawn(EntityType<MouseEntity> type, ServerLevelAccessor level, MobSpawnType spawnType,
                                   BlockPos pos, RandomSource random) {
        // Only the generic mob placement rule applies here, not the monster-specific variant.
        return Mob.checkMobSpawnRules(type, level, spawnType, pos, random);
    }

    @Override
    protected void registerGoals() {
        // A lower number means higher priority: floating in water (0) beats attacking (1), and
        // attacking beats wandering (2).
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // The attack runs at 1.2 times speed; with false, the mob gives up the chase once it loses
        // sight of its target.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.2, false));
        this.goalSelector.addGoal(2, new RandomStrollGoal(this, 1.0));
        // Picks the nearest player as its target; true means the player must be in line of sight.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The value 5 is the transition length in ticks, so walk and idle blend into each other
        // over 5 ticks.
        controllers.add(new AnimationController<>(this, "movement", 5, this::movement));
    }

    private PlayState movement(AnimationState<MouseEntity> state) {
        // setAndContinue sets the chosen loop and keeps the controller running on every tick.
        return state.setAndContinue(state.isMoving() ? WALK : IDLE);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
