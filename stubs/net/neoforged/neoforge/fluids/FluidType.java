// Stand-in for net.neoforged.neoforge.fluids.FluidType of NeoForge, not the real one.
package net.neoforged.neoforge.fluids;

/** The physical properties shared by a source fluid and its flowing form. */
public class FluidType {
    /**
     * These values have no getters here, unlike NeoForge's FluidType, which offers getLightLevel,
     * getDensity, getTemperature and getViscosity.
     */
    private final int lightLevel;
    private final int density;
    private final int temperature;
    private final int viscosity;

    public FluidType(Properties properties) {
        this.lightLevel = properties.lightLevel;
        this.density = properties.density;
        this.temperature = properties.temperature;
        this.viscosity = properties.viscosity;
    }

    public static final class Properties {
        private int lightLevel = 0;
        private int density = 1000;
        private int temperature = 300;
        private int viscosity = 1000;

        private Properties() {
        }

        public static Properties create() {
            return new Properties();
        }

        public Properties lightLevel(int lightLevel) {
            this.lightLevel = lightLevel;
            return this;
        }

        public Properties density(int density) {
            this.density = density;
            return this;
        }

        public Properties temperature(int temperature) {
            this.temperature = temperature;
            return this;
        }

        public Properties viscosity(int viscosity) {
            this.viscosity = viscosity;
            return this;
        }
    }
}
