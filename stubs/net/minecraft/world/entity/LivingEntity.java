// Stand-in for net.minecraft.world.entity.LivingEntity of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean dead;
    public int hurtTime;
    public int deathTime;
    public float xxa;
    public float yya;
    public float zza;
    private float speed;
    protected boolean jumping;
    private int noJumpDelay;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private float lastHurt;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    @Nullable
    private InteractionHand usedHand;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        if (supplier == null) {
            throw new IllegalStateException("No attributes registered for entity type " + type);
        }
        this.attributes = new AttributeMap(supplier);
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR)
                .add(Attributes.STEP_HEIGHT)
                .add(Attributes.ATTACK_KNOCKBACK);
    }

    // ---- attributes ----

    public AttributeMap getAttributes() {
        return attributes;
    }

    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    public int getArmorValue() {
        return Mth.floor(getAttributeValue(Attributes.ARMOR));
    }

    // ---- health ----

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Mth.clamp(health, 0.0F, getMaxHealth());
    }

    public final float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public boolean isDeadOrDying() {
        return getHealth() <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && getHealth() > 0.0F;
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    @Override
    public boolean canFreeze() {
        return !isSpectator() && super.canFreeze();
    }

    // ---- damage ----

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide() || isDeadOrDying()) {
            return false;
        }
        if (Entity.isFireDamage(source) && hasEffect(MobEffects.FIRE_RESISTANCE)) {
            return false;
        }
        boolean fullHit = true;
        // Unlike Minecraft, no damage type skips this cooldown; there the bypasses-cooldown tag
        // does, and shield blocking is checked before it.
        if (this.invulnerableTime > 10) {
            if (amount <= this.lastHurt) {
                return false;
            }
            float extra = amount - this.lastHurt;
            this.lastHurt = amount;
            amount = extra;
            fullHit = false;
        } else {
            this.lastHurt = amount;
            this.invulnerableTime = 20;
            this.hurtTime = 10;
        }
        actuallyHurt(source, amount);
        Entity attacker = source.getEntity();
        if (attacker instanceof LivingEntity living) {
            setLastHurtByMob(living);
        }
        if (fullHit) {
            Entity direct = source.getDirectEntity();
            // Only explosions are spared knockback here, while Minecraft spares every damage type
            // in its no-knockback tag.
            if (direct != null && !source.is(DamageTypes.EXPLOSION)) {
                double dx = direct.getX() - getX();
                double dz = direct.getZ() - getZ();
                knockback(0.4, dx, dz);
            }
        }
        if (isDeadOrDying()) {
            SoundEvent death = getDeathSound();
            if (death != null) {
                playSound(death, 1.0F, 1.0F);
            }
            die(source);
        } else if (fullHit) {
            SoundEvent hurt = getHurtSound(source);
            if (hurt != null) {
                playSound(hurt, 1.0F, 1.0F);
            }
        }
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) {
            return;
        }
        float armor = getArmorValue();
        if (!source.is(DamageTypes.FELL_OUT_OF_WORLD) && !source.is(DamageTypes.GENERIC_KILL) && armor > 0.0F) {
            // This is Minecraft's armor formula with toughness 0; toughness, the resistance
            // effect, enchantments and absorption are ignored, and only these two types skip armor
            // rather than a bypasses-armor tag. Example: armor 10 and 8 damage give clamp(6, 2,
            // 20) = 6, so 8 × 0.76 = 6.08.
            float effective = Mth.clamp(armor - amount / 2.0F, armor * 0.2F, 20.0F);
            amount = amount * (1.0F - effective / 25.0F);
        }
        if (amount != 0.0F) {
            setHealth(getHealth() - amount);
        }
    }

    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0.0) {
            return;
        }
        this.hasImpulse = true;
        Vec3 motion = getDeltaMovement();
        double length = Math.sqrt(x * x + z * z);
        // Here a near-zero direction gives no push, whereas Minecraft picks a small random
        // direction and pushes anyway.
        if (length < 1.0E-5) {
            return;
        }
        double pushX = x / length * strength;
        double pushZ = z / length * strength;
        setDeltaMovement(motion.x / 2.0 - pushX, onGround() ? Math.min(0.4, motion.y / 2.0 + strength) : motion.y, motion.z / 2.0 - pushZ);
    }

    public void die(DamageSource source) {
        if (isRemoved() || this.dead) {
            return;
        }
        // Minecraft's die also drops loot, credits the killer, sets the dying pose and broadcasts
        // the death; here only the flag is set.
        this.dead = true;
    }

    protected void tickDeath() {
        this.deathTime++;
        if (this.deathTime >= 20 && !level().isClientSide() && !isRemoved()) {
            remove(RemovalReason.KILLED);
        }
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        // A fixed 3-block safe distance is used; Minecraft reads its safe-fall-distance and
        // fall-damage-multiplier attributes and plays a fall sound.
        int damage = Mth.ceil((fallDistance - 3.0F) * multiplier);
        if (damage > 0) {
            hurt(source, damage);
            return true;
        }
        return false;
    }

    @Nullable
    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    public void setLastHurtByMob(@Nullable LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = this.tickCount;
    }

    @Nullable
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.GENERIC_HURT;
    }

    @Nullable
    protected SoundEvent getDeathSound() {
        return SoundEvents.GENERIC_DEATH;
    }

    // ---- effects ----

    public boolean addEffect(MobEffectInstance effect) {
        return addEffect(effect, null);
    }

    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        if (!canBeAffected(effect)) {
            return false;
        }
        MobEffectInstance existing = activeEffects.get(effect.getEffect());
        if (existing == null) {
            activeEffects.put(effect.getEffect(), effect);
            effect.getEffect().value().addAttributeModifiers(getAttributes(), effect.getAmplifier());
            effect.getEffect().value().onEffectAdded(this, effect.getAmplifier());
            effect.getEffect().value().onEffectStarted(this, effect.getAmplifier());
            return true;
        }
        int oldAmplifier = existing.getAmplifier();
        if (existing.update(effect)) {
            if (existing.getAmplifier() != oldAmplifier) {
                existing.getEffect().value().removeAttributeModifiers(getAttributes());
                existing.getEffect().value().addAttributeModifiers(getAttributes(), existing.getAmplifier());
            }
            return true;
        }
        return false;
    }

    public boolean canBeAffected(MobEffectInstance effect) {
        // Always true here; Minecraft refuses some effects for some types, such as poison and
        // regeneration for types tagged to ignore them.
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) {
            return false;
        }
        removed.getEffect().value().removeAttributeModifiers(getAttributes());
        return true;
    }

    protected void tickEffects() {
        for (MobEffectInstance effect : new ArrayList<>(activeEffects.values())) {
            if (activeEffects.get(effect.getEffect()) != effect) {
                continue;
            }
            if (!effect.tick(this, () -> { }) && !level().isClientSide()) {
                removeEffect(effect.getEffect());
            }
        }
    }

    // ---- equipment ----

    public abstract ItemStack getItemBySlot(EquipmentSlot slot);

    public abstract void setItemSlot(EquipmentSlot slot, ItemStack stack);

    public static EquipmentSlot getSlotForHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(getSlotForHand(hand));
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(getSlotForHand(hand), stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public void onEquippedItemBroken(net.minecraft.world.item.Item item, EquipmentSlot slot) {
    }

    /** Moves the attribute modifiers of changed equipment from the old stack to the new one. */
    private void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack previous = lastEquipment.getOrDefault(slot, ItemStack.EMPTY);
            ItemStack current = getItemBySlot(slot);
            if (ItemStack.matches(previous, current)) {
                continue;
            }
            if (!previous.isEmpty()) {
                previous.forEachModifier(slot, (attribute, modifier) -> {
                    AttributeInstance instance = attributes.getInstance(attribute);
                    if (instance != null) {
                        instance.removeModifier(modifier.id());
                    }
                });
            }
            if (!current.isEmpty()) {
                current.forEachModifier(slot, (attribute, modifier) -> {
                    AttributeInstance instance = attributes.getInstance(attribute);
                    if (instance != null) {
                        instance.removeModifier(modifier.id());
                        instance.addTransientModifier(modifier);
                    }
                });
            }
            lastEquipment.put(slot, current.copy());
        }
    }

    // ---- using items ----

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) {
            return;
        }
        this.useItem = stack;
        this.useItemRemaining = stack.getUseDuration(this);
        this.usedHand = hand;
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    public InteractionHand getUsedItemHand() {
        return usedHand == null ? InteractionHand.MAIN_HAND : usedHand;
    }

    public void releaseUsingItem() {
        if (!useItem.isEmpty()) {
            useItem.releaseUsing(level(), this, getUseItemRemainingTicks());
        }
        stopUsingItem();
    }

    public void stopUsingItem() {
        this.useItem = ItemStack.EMPTY;
        this.useItemRemaining = 0;
    }

    protected void completeUsingItem() {
        if (!useItem.isEmpty() && isUsingItem()) {
            InteractionHand hand = getUsedItemHand();
            ItemStack result = useItem.finishUsingItem(level(), this);
            if (result != useItem) {
                setItemInHand(hand, result);
            }
            stopUsingItem();
        }
    }

    private void updatingUsingItem() {
        if (!isUsingItem()) {
            return;
        }
        if (!ItemStack.isSameItem(getItemInHand(getUsedItemHand()), useItem)) {
            stopUsingItem();
            return;
        }
        useItem.onUseTick(level(), this, getUseItemRemainingTicks());
        if (--this.useItemRemaining == 0 && !level().isClientSide()) {
            completeUsingItem();
        }
    }

    /** Eating: applies the food's effects and uses up one item (not for players with infinite materials). */
    public ItemStack eat(Level level, ItemStack food, net.minecraft.world.food.FoodProperties properties) {
        // Minecraft's eat also plays an eating sound and emits the eat game event; this stub does
        // neither.
        if (!level.isClientSide()) {
            for (net.minecraft.world.food.FoodProperties.PossibleEffect effect : properties.effects()) {
                if (getRandom().nextFloat() < effect.probability()) {
                    addEffect(new MobEffectInstance(effect.effect()));
                }
            }
        }
        if (!(this instanceof Player player && player.hasInfiniteMaterials())) {
            food.shrink(1);
        }
        return food;
    }

    // ---- movement ----

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    public boolean isFallFlying() {
        return false;
    }

    protected void jumpFromGround() {
        Vec3 motion = getDeltaMovement();
        // Upward speed is fixed at 0.42; Minecraft reads the jump-strength attribute, keeps a
        // larger upward speed, and adds a forward boost while sprinting.
        setDeltaMovement(motion.x, 0.42, motion.z);
        this.hasImpulse = true;
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.living.LivingEvent.LivingJumpEvent(this));
    }

    public void moveRelative(float amount, Vec3 input) {
        double lengthSqr = input.lengthSqr();
        if (lengthSqr < 1.0E-7) {
            return;
        }
        Vec3 scaled = (lengthSqr > 1.0 ? input.normalize() : input).scale(amount);
        float sin = Mth.sin(getYRot() * (float) (Math.PI / 180.0));
        float cos = Mth.cos(getYRot() * (float) (Math.PI / 180.0));
        setDeltaMovement(getDeltaMovement().add(scaled.x * cos - scaled.z * sin, scaled.y, scaled.z * cos + scaled.x * sin));
    }

    @Override
    protected double getDefaultGravity() {
        return 0.08;
    }

    public void travel(Vec3 input) {
        // Slipperiness is fixed at 0.6; Minecraft takes it from the block underfoot and moves
        // entities through water, lava and gliding by other rules.
        float friction = onGround() ? 0.6F * 0.91F : 0.91F;
        float moveSpeed = onGround() ? getSpeed() * (0.21600002F / (0.6F * 0.6F * 0.6F)) : 0.02F;
        moveRelative(moveSpeed, input);
        move(MoverType.SELF, getDeltaMovement());
        Vec3 motion = getDeltaMovement();
        double y = motion.y;
        if (hasEffect(MobEffects.LEVITATION)) {
            y += (0.05 * (getEffect(MobEffects.LEVITATION).getAmplifier() + 1) - y) * 0.2;
        } else {
            y -= getGravity();
        }
        setDeltaMovement(motion.x * friction, y * 0.98, motion.z * friction);
    }

    // ---- ticking ----

    @Override
    public void baseTick() {
        super.baseTick();
        if (this.invulnerableTime > 0) {
            this.invulnerableTime--;
        }
        if (this.hurtTime > 0) {
            this.hurtTime--;
        }
        if (isDeadOrDying()) {
            tickDeath();
        }
        tickEffects();
    }

    @Override
    public void tick() {
        super.tick();
        updatingUsingItem();
        if (!level().isClientSide()) {
            detectEquipmentUpdates();
        }
        aiStep();
    }

    public void aiStep() {
        if (this.noJumpDelay > 0) {
            this.noJumpDelay--;
        }
        if (isImmobile()) {
            this.jumping = false;
            this.xxa = 0.0F;
            this.zza = 0.0F;
        } else if (isEffectiveAi()) {
            serverAiStep();
        }
        if (this.jumping && onGround() && this.noJumpDelay == 0) {
            jumpFromGround();
            this.noJumpDelay = 10;
        }
        this.xxa *= 0.98F;
        this.zza *= 0.98F;
        travel(new Vec3(this.xxa, this.yya, this.zza));
        if (!level().isClientSide() && !isDeadOrDying()) {
            int frozen = getTicksFrozen();
            if (this.isInPowderSnow && canFreeze()) {
                setTicksFrozen(Math.min(getTicksRequiredToFreeze(), frozen + 1));
            } else {
                setTicksFrozen(Math.max(0, frozen - 2));
            }
            if (this.tickCount % 40 == 0 && isFullyFrozen() && canFreeze()) {
                // Always 1 damage here; Minecraft deals 5 to entity types tagged as taking extra
                // freeze damage.
                hurt(damageSources().freeze(), 1.0F);
            }
        }
    }

    protected boolean isImmobile() {
        return isDeadOrDying();
    }

    public boolean isEffectiveAi() {
        return !level().isClientSide();
    }

    protected void serverAiStep() {
    }

    // ---- saving ----

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        // Only health and these two timers are saved; Minecraft also saves attributes, active
        // effects, absorption and more.
        tag.putFloat("Health", getHealth());
        tag.putShort("HurtTime", (short) this.hurtTime);
        tag.putShort("DeathTime", (short) this.deathTime);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health", 99)) {
            setHealth(tag.getFloat("Health"));
        }
        this.hurtTime = tag.getShort("HurtTime");
        this.deathTime = tag.getShort("DeathTime");
    }
}
