// Stand-in for FML's coremod interface: the host registers the transformers it names.
package cpw.mods.fml.relauncher;

import java.util.Map;

public interface IFMLLoadingPlugin {
	String[] getASMTransformerClass();

	String getModContainerClass();

	String getSetupClass();

	void injectData(Map<String, Object> data);

	String getAccessTransformerClass();
}
