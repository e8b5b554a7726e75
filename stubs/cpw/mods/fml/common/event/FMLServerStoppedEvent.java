// Stand-in for FML's FMLServerStoppedEvent, handed to the mod's @Mod.EventHandler by the host.
package cpw.mods.fml.common.event;

public class FMLServerStoppedEvent {
}
