// Stand-in for net.minecraft.world.entity.AreaEffectCloud of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

/**
 * A lingering cloud: after its wait time, every 5 ticks it gives the effects added to it (in full;
 * the game quarters only a potion's own effects, and the stand-in's clouds carry no potion) to
 * living entities inside its radius, each at most once per 20 ticks.
 */
public class AreaEffectCloud extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private final Map<Entity, Integer> victims = new HashMap<>();
    private int duration = 600;
    private int waitTime = 20;
    private int reapplicationDelay = 20;
    private float radius = 3.0F;
    @Nullable
    private ParticleOptions particle;

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }

    public AreaEffectCloud(Level level, double x, double y, double z) {
        this(EntityType.AREA_EFFECT_CLOUD, level);
        setPos(x, y, z);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public void setParticle(ParticleOptions particle) {
        // The particle is only stored here; it is never shown or saved.
        this.particle = particle;
    }

    public void addEffect(MobEffectInstance effect) {
        effects.add(effect);
    }

    @Override
    public void tick() {
        // The radius never changes here, while the game's cloud can shrink per tick and per use
        // and is removed once its radius drops below 0.5.
        super.tick();
        if (level().isClientSide()) {
            return;
        }
        if (this.tickCount >= waitTime + duration) {
            discard();
            return;
        }
        if (this.tickCount < waitTime || this.tickCount % 5 != 0) {
            return;
        }
        victims.entrySet().removeIf(entry -> this.tickCount >= entry.getValue());
        if (effects.isEmpty()) {
            victims.clear();
            return;
        }
        for (LivingEntity living : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox(), LivingEntity::isAlive)) {
            if (victims.containsKey(living) || !living.isAlive()) {
                continue;
            }
            double dx = living.getX() - getX();
            double dz = living.getZ() - getZ();
            if (dx * dx + dz * dz > radius * radius) {
                continue;
            }
            victims.put(living, this.tickCount + reapplicationDelay);
            for (MobEffectInstance effect : effects) {
                living.addEffect(new MobEffectInstance(effect), this);
            }
        }
    }

    @Override
    protected net.minecraft.world.phys.AABB makeBoundingBox() {
        return new net.minecraft.world.phys.AABB(getX() - radius, getY(), getZ() - radius, getX() + radius, getY() + 0.5, getZ() + radius);
    }

    @Override
    public net.minecraft.world.phys.AABB getBoundingBox() {
        return makeBoundingBox();
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        this.tickCount = tag.getInt("Age");
        this.duration = tag.getInt("Duration");
        this.waitTime = tag.getInt("WaitTime");
        this.reapplicationDelay = tag.getInt("ReapplicationDelay");
        this.radius = tag.getFloat("Radius");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Effects are not saved, so a reloaded cloud carries none, while the game saves its potion
        // contents.
        tag.putInt("Age", this.tickCount);
        tag.putInt("Duration", duration);
        tag.putInt("WaitTime", waitTime);
        tag.putInt("ReapplicationDelay", reapplicationDelay);
        tag.putFloat("Radius", radius);
    }
}
