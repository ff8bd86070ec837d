// Stand-in for FML's IConfigSpec, not the real interface: what a mod hands to registerConfig.
package net.neoforged.fml.config;

public interface IConfigSpec {
}
