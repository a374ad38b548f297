/*
 * The library's example: draws the x,y points given on the command line as a polar chart and
 * writes it to a PNG file. Usage: PolarChartExample out.png x,y [x,y ...]
 */
package example;

import java.io.File;
import java.io.IOException;

import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPolarPlot;
import org.jfree.chart.renderer.xy.DefaultXYPolarItemRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class PolarChartExample
{
	public static void main(String[] args) throws IOException
	{
		System.setProperty("java.awt.headless","true");

		XYSeries series = new XYSeries("points",false);

		for( int i = 1; i < args.length; i++ )
		{
			String[] xy = args[i].split(",");
			series.add(Double.parseDouble(xy[0]),Double.parseDouble(xy[1]));
		}

		XYPolarPlot plot = new XYPolarPlot(new XYSeriesCollection(series),
										   new NumberAxis("x"),
										   new NumberAxis("y"),
										   new DefaultXYPolarItemRenderer());

		// Both axes span the same symmetric range, so the grid is centred and round.
		double bound = 1.2 * plot.getMaxUsedRadius();
		plot.getDomainAxis().setRange(-bound,bound);
		plot.getRangeAxis().setRange(-bound,bound);

		JFreeChart chart = new JFreeChart("Polar plot",plot);
		ChartUtilities.saveChartAsPNG(new File(args[0]),chart,600,600);
		System.out.println("Wrote " + args[0]);
	}
}
