// Stand-in for net.minecraft.world.item.JukeboxSong of Minecraft 1.21.1 (plain stand-in written for this project), not the real one.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.sounds.SoundEvent;

public record JukeboxSong(Holder<SoundEvent> soundEvent, Component description, float lengthInSeconds, int comparatorOutput) {
    /**
     * The length is read here as any float, while Minecraft's codec accepts only positive lengths.
     */
    public static final Codec<JukeboxSong> DIRECT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            SoundEvent.CODEC.fieldOf("sound_event").forGetter(JukeboxSong::soundEvent),
            ComponentSerialization.CODEC.fieldOf("description").forGetter(JukeboxSong::description),
            Codec.FLOAT.fieldOf("length_in_seconds").forGetter(JukeboxSong::lengthInSeconds),
            Codec.intRange(0, 15).fieldOf("comparator_output").forGetter(JukeboxSong::comparatorOutput)
    ).apply(instance, JukeboxSong::new));
}
