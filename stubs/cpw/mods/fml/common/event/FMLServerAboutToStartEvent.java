// Stand-in for FML's FMLServerAboutToStartEvent, handed to the mod's @Mod.EventHandler by the host.
package cpw.mods.fml.common.event;

public class FMLServerAboutToStartEvent {
}
