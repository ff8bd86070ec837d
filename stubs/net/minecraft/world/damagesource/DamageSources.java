// Stand-in for net.minecraft.world.damagesource.DamageSources of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

public class DamageSources {
    private final Registry<DamageType> damageTypes;

    /** Takes the damage type registry of the world, adding the vanilla types it still lacks. */
    public DamageSources(RegistryAccess registryAccess) {
        // Unlike the game, whose damage types are loaded from data and never added from here, this
        // constructor registers each listed vanilla type that the registry lacks, with the given
        // message id and exhaustion.
        this.damageTypes = registryAccess.registryOrThrow(Registries.DAMAGE_TYPE);
        addVanillaType(DamageTypes.IN_FIRE, "inFire", 0.1F);
        addVanillaType(DamageTypes.LIGHTNING_BOLT, "lightningBolt", 0.1F);
        addVanillaType(DamageTypes.ON_FIRE, "onFire", 0.0F);
        addVanillaType(DamageTypes.LAVA, "lava", 0.1F);
        addVanillaType(DamageTypes.HOT_FLOOR, "hotFloor", 0.1F);
        addVanillaType(DamageTypes.FALL, "fall", 0.0F);
        addVanillaType(DamageTypes.FELL_OUT_OF_WORLD, "outOfWorld", 0.0F);
        addVanillaType(DamageTypes.GENERIC, "generic", 0.0F);
        addVanillaType(DamageTypes.MAGIC, "magic", 0.0F);
        addVanillaType(DamageTypes.WITHER, "wither", 0.0F);
        addVanillaType(DamageTypes.FREEZE, "freeze", 0.0F);
        addVanillaType(DamageTypes.FALLING_BLOCK, "fallingBlock", 0.1F);
        addVanillaType(DamageTypes.FALLING_ANVIL, "anvil", 0.1F);
        addVanillaType(DamageTypes.FALLING_STALACTITE, "fallingStalactite", 0.1F);
        addVanillaType(DamageTypes.MOB_ATTACK, "mob", 0.1F);
        addVanillaType(DamageTypes.PLAYER_ATTACK, "player", 0.1F);
        addVanillaType(DamageTypes.ARROW, "arrow", 0.1F);
        addVanillaType(DamageTypes.THROWN, "thrown", 0.1F);
        addVanillaType(DamageTypes.INDIRECT_MAGIC, "indirectMagic", 0.0F);
        addVanillaType(DamageTypes.EXPLOSION, "explosion", 0.1F);
        addVanillaType(DamageTypes.GENERIC_KILL, "genericKill", 0.0F);
    }

    private void addVanillaType(ResourceKey<DamageType> key, String msgId, float exhaustion) {
        if (!damageTypes.containsKey(key)) {
            Registry.register(damageTypes, key, new DamageType(msgId, exhaustion));
        }
    }

    private DamageSource source(ResourceKey<DamageType> key) {
        // A new source is built on each call, while the game builds its entity-less sources once
        // and returns those same objects.
        return new DamageSource(damageTypes.getHolderOrThrow(key));
    }

    private DamageSource source(ResourceKey<DamageType> key, @Nullable Entity entity) {
        return new DamageSource(damageTypes.getHolderOrThrow(key), entity);
    }

    private DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(damageTypes.getHolderOrThrow(key), direct, causing);
    }

    public DamageSource onFire() {
        return source(DamageTypes.ON_FIRE);
    }

    public DamageSource lightningBolt() {
        return source(DamageTypes.LIGHTNING_BOLT);
    }

    public DamageSource fall() {
        return source(DamageTypes.FALL);
    }

    public DamageSource wither() {
        return source(DamageTypes.WITHER);
    }

    public DamageSource freeze() {
        return source(DamageTypes.FREEZE);
    }

    public DamageSource anvil(Entity entity) {
        return source(DamageTypes.FALLING_ANVIL, entity);
    }

    public DamageSource fallingBlock(Entity entity) {
        return source(DamageTypes.FALLING_BLOCK, entity);
    }

    public DamageSource fallingStalactite(Entity entity) {
        return source(DamageTypes.FALLING_STALACTITE, entity);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return source(DamageTypes.MOB_ATTACK, mob);
    }

    public DamageSource playerAttack(Player player) {
        return source(DamageTypes.PLAYER_ATTACK, player);
    }

    public DamageSource arrow(AbstractArrow arrow, @Nullable Entity owner) {
        return source(DamageTypes.ARROW, arrow, owner);
    }
}
