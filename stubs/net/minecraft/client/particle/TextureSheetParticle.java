// Stand-in for net.minecraft.client.particle.TextureSheetParticle of Minecraft, not the real one.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/** A particle drawn as one square of its sprite, {@code quadSize} across. */
public abstract class TextureSheetParticle extends Particle {
    protected float quadSize = 0.1F * (random.nextFloat() * 0.5F + 0.5F) * 2.0F;
    protected TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected void setSprite(TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    public void pickSprite(SpriteSet sprites) {
        setSprite(sprites.get(random));
    }

    /** The sprite for the particle's age: the set's frames run over its lifetime. */
    public void setSpriteFromAge(SpriteSet sprites) {
        if (isAlive()) setSprite(sprites.get(age, lifetime));
    }
}
