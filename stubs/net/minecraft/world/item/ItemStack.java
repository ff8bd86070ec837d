// Stand-in for net.minecraft.world.item.ItemStack of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Void) null);

    @Nullable
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
        this.components = new LinkedHashMap<>(this.item.defaultComponents());
    }

    private ItemStack(@Nullable Void unused) {
        this.item = null;
        this.count = 0;
        this.components = new LinkedHashMap<>();
    }

    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = new LinkedHashMap<>(components);
    }

    // ---- item and count ----

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item item) {
        return getItem() == item;
    }

    public boolean is(TagKey<Item> tag) {
        return BuiltInRegistries.ITEM.wrapAsHolder(getItem()).is(tag);
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int increment) {
        setCount(this.count + increment);
    }

    public void shrink(int decrement) {
        grow(-decrement);
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack split = copyWithCount(taken);
        shrink(taken);
        return split;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, components);
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = copy();
        copy.setCount(count);
        return copy;
    }

    public void limitSize(int maxSize) {
        if (!isEmpty() && getCount() > maxSize) {
            setCount(maxSize);
        }
    }

    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged());
    }

    // ---- data components ----

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        if (value == null) {
            return (T) components.remove(type);
        }
        return (T) components.put(type, value);
    }

    // ---- damage ----

    public boolean isDamageableItem() {
        return has(DataComponents.MAX_DAMAGE) && !has(DataComponents.UNBREAKABLE) && has(DataComponents.DAMAGE);
    }

    public boolean isDamaged() {
        return isDamageableItem() && getDamageValue() > 0;
    }

    public int getDamageValue() {
        return Mth.clamp(getOrDefault(DataComponents.DAMAGE, 0), 0, getMaxDamage());
    }

    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Mth.clamp(damage, 0, getMaxDamage()));
    }

    public int getMaxDamage() {
        return getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    /**
     * Adds damage (not to players with infinite materials); at full damage one item of the stack
     * breaks and onBreak runs with the broken item.
     */
    public void hurtAndBreak(int amount, ServerLevel level, @Nullable ServerPlayer player, Consumer<Item> onBreak) {
        if (!isDamageableItem() || amount <= 0) {
            return;
        }
        if (player != null && player.hasInfiniteMaterials()) {
            return;
        }
        // Unlike Minecraft, the amount is not first reduced by enchantments such as Unbreaking,
        // and no durability-change advancement trigger fires.
        int damage = getDamageValue() + amount;
        setDamageValue(damage);
        if (damage >= getMaxDamage()) {
            Item broken = getItem();
            shrink(1);
            onBreak.accept(broken);
        }
    }

    /** Posts NeoForge's PlayerDestroyItemEvent (with the stack as it was before breaking) when a player's item breaks. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (entity.level() instanceof ServerLevel serverLevel) {
            ItemStack original = copy();
            hurtAndBreak(amount, serverLevel, entity instanceof ServerPlayer serverPlayer ? serverPlayer : null, item -> {
                if (entity instanceof Player player) {
                    InteractionHand hand = slot == EquipmentSlot.MAINHAND ? InteractionHand.MAIN_HAND
                            : slot == EquipmentSlot.OFFHAND ? InteractionHand.OFF_HAND : null;
                    net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(
                            new net.neoforged.neoforge.event.entity.player.PlayerDestroyItemEvent(player, original, hand));
                }
                entity.onEquippedItemBroken(item, slot);
            });
        }
    }

    // ---- item callbacks ----

    public InteractionResult useOn(UseOnContext context) {
        // This stub only delegates to the item. Minecraft's ItemStack.useOn also refuses block use
        // in adventure mode without a matching can-place-on component, and it awards the item-used
        // statistic.
        return getItem().useOn(context);
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        return getItem().finishUsingItem(this, level, entity);
    }

    public void releaseUsing(Level level, LivingEntity entity, int timeLeft) {
        getItem().releaseUsing(this, level, entity, timeLeft);
    }

    public void onUseTick(Level level, LivingEntity entity, int remainingUseDuration) {
        getItem().onUseTick(level, entity, this, remainingUseDuration);
    }

    public int getUseDuration(LivingEntity entity) {
        return getItem().getUseDuration(this, entity);
    }

    public float getDestroySpeed(BlockState state) {
        return getItem().getDestroySpeed(this, state);
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        return getItem().isCorrectToolForDrops(this, state);
    }

    public void inventoryTick(Level level, Entity entity, int slotId, boolean selected) {
        getItem().inventoryTick(this, level, entity, slotId, selected);
    }

    public void forEachModifier(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {
        ItemAttributeModifiers modifiers = getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        if (modifiers.modifiers().isEmpty()) {
            modifiers = getItem().getDefaultAttributeModifiers(this);
        }
        // Minecraft also adds the modifiers granted by the stack's enchantments after these. This
        // stub passes only the stack's own modifiers or the item's defaults.
        modifiers.forEach(slot, action);
    }

    // ---- enchantments and display ----

    public ItemEnchantments getEnchantments() {
        return getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
    }

    // ---- comparison ----

    public static boolean matches(ItemStack a, ItemStack b) {
        if (a == b) {
            return true;
        }
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.is(b.getItem());
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) {
            return false;
        }
        return a.isEmpty() && b.isEmpty() || Objects.equals(a.components, b.components);
    }

    // ---- saving ----

    /**
     * Saves id and count, plus the damage and custom data components (the stand-in keeps no codec
     * for the other components).
     */
    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) {
            throw new IllegalStateException("Cannot encode empty ItemStack");
        }
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
        tag.putInt("count", getCount());
        CompoundTag saved = new CompoundTag();
        Integer damage = get(DataComponents.DAMAGE);
        if (damage != null && damage > 0) {
            saved.putInt("minecraft:damage", damage);
        }
        CustomData custom = get(DataComponents.CUSTOM_DATA);
        if (custom != null && !custom.isEmpty()) {
            saved.put("minecraft:custom_data", custom.copyTag());
        }
        if (!saved.isEmpty()) {
            tag.put("components", saved);
        }
        return tag;
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        // A missing, malformed or unknown id gives EMPTY here with nothing logged, whereas
        // Minecraft logs the invalid item.
        if (tag.isEmpty() || !tag.contains("id", 8)) {
            return EMPTY;
        }
        ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
        if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) {
            return EMPTY;
        }
        // The count is taken as stored, so zero, negative or very large values pass. Minecraft's
        // item codec accepts only 1 to 99 and rejects the stack otherwise.
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id), tag.contains("count", 99) ? tag.getInt("count") : 1);
        CompoundTag saved = tag.getCompound("components");
        if (saved.contains("minecraft:damage", 99)) {
            stack.setDamageValue(saved.getInt("minecraft:damage"));
        }
        if (saved.contains("minecraft:custom_data", 10)) {
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(saved.getCompound("minecraft:custom_data")));
        }
        return stack;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
