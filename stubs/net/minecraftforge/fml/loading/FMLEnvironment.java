// Stand-in for Forge 47's FMLEnvironment: the side of this launch; the example start runs as the client.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * Fixed to CLIENT, while Forge sets it at launch.
     */
    public static final Dist dist = Dist.CLIENT;
}
