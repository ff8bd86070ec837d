package net.zentavel.skylands.registry;

import net.zentavel.skylands.SkyLands;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Sound events played by the mod's blocks, flight and storm vortex. */
public final class ModSounds {
    private ModSounds() {}

    /**
     * SOUNDS must be registered on the mod event bus. Each path is the event id that the client's
     * sounds.json maps to sound files.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "skylands");

    public static final DeferredHolder<SoundEvent, SoundEvent> CHEST_UNLOCK = register("chest_unlock");
    public static final DeferredHolder<SoundEvent, SoundEvent> SKY_CHEST_OPEN = register("sky_chest_open");
    public static final DeferredHolder<SoundEvent, SoundEvent> SKY_CHEST_CLOSE = register("sky_chest_close");
    public static final DeferredHolder<SoundEvent, SoundEvent> MECHANISM_DEACTIVATION = register("mechanism_deactivation");
    public static final DeferredHolder<SoundEvent, SoundEvent> POWERFUL_WIND = register("powerful_wind");
    public static final DeferredHolder<SoundEvent, SoundEvent> FREEFALL = register("freefall");
    public static final DeferredHolder<SoundEvent, SoundEvent> FREEFALL_FAST = register("freefall_fast");

    // Variable range: how far the sound carries follows its volume.
    private static DeferredHolder<SoundEvent, SoundEvent> register(String id) {
        return SOUNDS.register(id, () -> SoundEvent.createVariableRangeEvent(SkyLands.id(id)));
    }
}
