/*
 * Collects named life-cycle results, each belonging to one phase and sharing one unit, and draws
 * them on an SWTChart chart as stacked bars. Callers add entries with put, then toChart walks them
 * in phase order from getOrderedList. Each series takes a base color from getColor, and later
 * series of the same phase get lighter shades. JAXB fills data and unit through the field
 * annotations.
 */
package ch.cyrenia.emod.lca;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.widgets.Display;
import org.swtchart.Chart;
import org.swtchart.IBarSeries;
import org.swtchart.ISeries;

@XmlRootElement
@XmlSeeAlso({SingleResult.class,LCPhases.class})
public class LifeCycleResult {
	@XmlElement
	private HashMap<String, SingleResult> data;
	@XmlElement
	private String unit = "";
	
	public LifeCycleResult() {}
	
	// This constructor creates the map, which put, get and size depend on.
	public LifeCycleResult(String unit) {
		this.unit = unit;
		this.data = new HashMap<String, SingleResult>();
	}
	
	public void put(String name, SingleResult result) {
		data.put(name, result);
	}
	
	// Wraps the value in a new SingleResult; an existing entry with the same name is replaced.
	public void put(String name, LCPhases phase, double value) {
		SingleResult result = new SingleResult();
		result.set(phase, value);
		data.put(name, result);
	}
	
	public SingleResult get(String name) {
		return data.get(name);
	}
	
	// Groups names by phase in the declaration order of LCPhases, so all RAWMATERIAL entries come
	// before PRODUCTION entries and so on; within one phase the order follows HashMap iteration
	// and is not fixed.
	private ArrayList<String> getOrderedList() {
		ArrayList<String> names = new ArrayList<String>();
		for (LCPhases p : LCPhases.values()) {
			for (String name : data.keySet()) {
				if (data.get(name).getPhase().equals(p)) names.add(name);
			}
		}
		return names;
	}
	
	/**
	 * Adds all results as stacked bar series to the chart.
	 * @param chart
	 */
	public void toChart(Chart chart) {
		//Number of series already drawn per phase, used to shade the colors
		HashMap<LCPhases, Integer> colorCounter = new HashMap<LCPhases, Integer>();
		for (LCPhases p : LCPhases.values()) {
			colorCounter.put(p, 0);
		}
		
		//Show electricEnergy in another color
		String ElEnergyName = "Electric Energy";
		
			
		for (String name : getOrderedList()) {
			// A series that fails is logged and skipped, and the loop goes on to the next name.
			try {
				IBarSeries serie = (IBarSeries) chart.getSeriesSet().createSeries(ISeries.SeriesType.BAR, name);
	    	    serie.getLabel().setVisible(true);
	    	    serie.getLabel().setFormat("#,##0");
	    	    serie.setYSeries(data.get(name).toArray());
	    	    serie.enableStack(true);
	    	    if (ElEnergyName.equals(name)) {
	    	    	serie.setBarColor(new Color(chart.getDisplay(), 112, 48, 160));
	    	    } else {
	    	    	serie.setBarColor(getColor(chart.getDisplay(), data.get(name).getPhase(), colorCounter.get(data.get(name).getPhase())));
	    	    }
	    	    // The counter also rises for "Electric Energy", so the next series of that phase
	    	    // still gets a lighter shade.
	    	    colorCounter.put(data.get(name).getPhase(), colorCounter.get(data.get(name).getPhase()) + 1);
			} catch (Exception e) {
				Logger.getLogger(LifeCycleResult.class.getName()).warning("Series can not be drawn: " + name + ": " + e);
			}
		}
	}


	
	public int size() {
		return this.data.size();
	}

	public String getUnit() {
		return unit;
	}
	
	private Color getColor(Device device, LCPhases phase, int i) {
		Color color = new Color(device,0,0,0);
		switch(phase) {
		case RAWMATERIAL:
			color = new Color(device,192,0,0); break;
		case PRODUCTION:
			color = new Color(device,255,0,0); break;
		case SETUP:
			color = new Color(device,0,176,240); break;
		case USE:
			color = new Color(device,79,98,40); break;
		case EOL:
			color = new Color(device,152,72,7); break;
		}
		// The loop decrements i before each factor is computed, so i=2 applies 1.2 then 1.1; for
		// USE (79,98,40) this gives (94,117,48), then (103,128,52), with each channel capped at
		// 255.
		while (i-- > 0) {
			int r = (int) Math.min(255, color.getRed() * (1 + 0.1 * (i + 1)));
			int g = (int) Math.min(255, color.getGreen() * (1 + 0.1 * (i + 1)));
			int b = (int) Math.min(255, color.getBlue() * (1 + 0.1 * (i + 1)));
			color = new Color(Display.getCurrent(),r,g,b);
		}
		return color;
	}
	
}
