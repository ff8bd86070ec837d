package net.zentavel.skylands.entity;

import net.zentavel.skylands.effect.VanillaFreezing;
import net.zentavel.skylands.registry.ModEntities;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** The ice bow's arrow: it flies and sticks like an arrow and chills what it hits. */
public final class IceArrowEntity extends SkyProjectile implements ItemSupplier {
    public IceArrowEntity(EntityType<? extends IceArrowEntity> type, Level level) {
        super(type, level);
    }

    private IceArrowEntity(EntityType<? extends IceArrowEntity> type, LivingEntity shooter,
            Level level) {
        super(type, shooter, level);
    }

    /** Fired at a fully drawn bow's speed of 3. */
    public static void shoot(Level level, LivingEntity shooter, RandomSource random) {
        launch(new IceArrowEntity(ModEntities.ICE_ARROW.get(), shooter, level), level, shooter, random, 3.0F);
    }

    @Override
    public ItemStack getItem() {
        // Drawn as the arrow it was shot with.
        return new ItemStack(Items.ARROW);
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        return new ItemStack(Items.ARROW);
    }

    @Override
    protected void doPostHurtEffects(LivingEntity target) {
        // 100 ticks of chill, as the pearlecent sword gives.
        VanillaFreezing.chill(target, 100);
        super.doPostHurtEffects(target);
    }
}
